/*
 * Binds one captured object and a kind number into a one-argument function. On each call it casts
 * the captured object and the argument to the types that kind expects, then forwards them.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.content.ReceiveContentNode
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.draganddrop.DragAndDropEvent
import com.inmobi.media.Ek
import com.inmobi.media.N2
import handler.ValueHandler

public class CapturedDispatchFunction(
  private val captured: Any,
  private val kind: Int,
) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    // Kinds 0, 1 and 2 pick fixed targets, and every other kind goes to the Ek branch. A captured
    // object or argument of the wrong type fails with ClassCastException.
    when (kind) {
      0 -> return f(captured as Transition<*>, p0 as DisposableEffectScope)
      1 -> return ReceiveContentNode.a(captured as ReceiveContentNode, p0 as DragAndDropEvent)
      2 -> return (captured as ValueHandler).handle(p0)
      else -> return Ek.a(captured as Ek, p0 as N2)
    }
  }
}
