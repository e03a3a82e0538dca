/*
 * Dispatches one argument on mode. Mode 0 hands a captured function and a PointerInputChange to
 * DragGestureDetectorKt.i. Mode 1 hands a SelectionManager and LayoutCoordinates to
 * SelectionManager.g. Any other mode stores the argument as a JsonElement in a shared Ref.
 */
package androidx.compose.foundation.gestures

import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.LayoutCoordinates
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement

class JsonCaptureLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> DragGestureDetectorKt.i(
            target as Function0<*>,
            p1 as PointerInputChange
        )

        1 -> SelectionManager.g(
            target as SelectionManager, p1 as LayoutCoordinates
        )

        else -> {
            val ref = target as Ref.ObjectRef<JsonElement>
            val jsonElement = p1 as JsonElement
            // Each call overwrites the previous element, so the ref holds only the last
            // JsonElement passed in.
            ref.element = jsonElement
            Unit
        }
    }
}
