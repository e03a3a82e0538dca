/*
 * Binds one captured object and a kind into a one-argument function. Kinds 0 and 1 forward the
 * captured object together with the cast argument. Any other kind ignores the argument and returns
 * the captured object cast to KSerializer.
 */
package androidx.compose.animation.core

import adevent.AdEvent
import com.lorrafen.ads.fragmentation.SmaatoFragment
import kotlinx.serialization.KSerializer

public class SerializerListFunction(
  private val captured: Any,
  private val kind: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> return SeekableTransitionState.c(captured as SeekableTransitionState<*>, p0 as Long)
      1 -> return SmaatoFragment.onAdEvent(captured as SmaatoFragment, p0 as AdEvent)
      else -> return captured as KSerializer<*>
    }
  }
}
