/*
 * For kinds other than 0, narrows a ConsentState argument to ResolvedConsentState, throwing
 * ClassCastException when it is in any other state.
 */
package androidx.compose.animation.core

import state.ConsentState
import state.ResolvedConsentState

public class VectorToValueFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> return o(p0 as AnimationVector2D)
      else -> return (p0 as ConsentState) as ResolvedConsentState
    }
  }
}
