/*
 * A function object whose type code picks one of two jobs. Code 0 passes a Boolean to
 * UnityFragment.applyTesting and returns its result. Any other code draws a Compose scope's
 * content clipped to its left half.
 */
package ads.mediation.loader

import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import com.lorrafen.ads.fragmentation.UnityFragment

internal class ClipHalfDrawLambda(val type: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> return UnityFragment.applyTesting(p1 as Boolean)
            else -> {
                val scope = p1 as ContentDrawScope
                // The clip keeps the full height and half the width, so a 300 by 100 scope draws
                // only the rect from 0 to 150 across and 0 to 100 down.
                val clipWidth = scope.size
                    .width / 2.0f
                val clipHeight = scope.size
                    .height
                val clipOp = ClipOp.Intersect
                val saved = scope.drawContext.size
                val canvas = scope.drawContext.canvas

                // The canvas is saved before clipping so that the later restore removes the clip,
                // and drawing after this call is not clipped.
                canvas.save()
                scope.drawContext
                    .transform
                    .clipRect(0f, 0f, clipWidth, clipHeight, clipOp)
                scope.drawContent()
                scope.drawContext
                    .canvas
                    .restore()
                scope.drawContext
                    .size = saved
                return Unit
            }
        }
    }
}
