/*
 * A one-argument function: kind 0 handles an AnimationVector2D, and any other kind reports whether
 * the ConsentState argument is a ResolvedConsentState.
 */
package androidx.compose.animation.core

import state.ConsentState
import state.ResolvedConsentState

public class VectorInstanceFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> return i(p0 as AnimationVector2D)
      else -> return invoke(p0 as ConsentState)
    }
  }

  private fun invoke(it: ConsentState): Boolean = it is ResolvedConsentState
}
