/*
 * Supplies a value for each of several kinds of caller: kinds 0 to 2 forward to other helpers, and
 * any other kind measures the usable screen size for a ScreenSizeProvider's context. From API 30
 * the size comes from the current window metrics less the inset areas; on earlier versions it
 * comes from the default display.
 */
package androidx.compose.foundation

import android.content.Context
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.Display
import android.view.WindowInsets
import android.view.WindowManager
import android.view.WindowMetrics

import com.chartboost.sdk.impl.s1
import com.chartboost.sdk.internal.clickthrough.EmbeddedBrowserActivity

import screen.ScreenSizeProvider

import window.WindowUtils

class DispatchingSupplier(
    val target: Any?,
    val kind: Int
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> MagnifierNode.c(target as MagnifierNode)
        1 -> s1.j(target as s1)
        2 -> EmbeddedBrowserActivity.c(target as EmbeddedBrowserActivity)
        else -> {
            val context: Context = (target as ScreenSizeProvider).context
            var point: Point? = null
            if (Build.VERSION.SDK_INT >= 30) {
                // The newer path gets the window manager through the application context, while
                // the older path uses the provider's context as given.
                val manager: WindowManager? = WindowUtils.getWindowManager(context.applicationContext)
                val currentWindowMetrics: WindowMetrics? = manager?.currentWindowMetrics
                if (currentWindowMetrics != null) {
                    // Usable size leaves out navigation bars and display cutouts
                    val insets: Insets = currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(
                        WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                    )
                    val horizontal = insets.left + insets.right
                    val vertical = insets.bottom + insets.top
                    val bounds: Rect = currentWindowMetrics.bounds
                    // For bounds of 1080 by 2400 with insets of 0 left and right, 80 top and 130
                    // bottom, the point is 1080 by 2190.
                    point = Point(bounds.width() - horizontal, bounds.height() - vertical)
                }
            } else {
                val manager: WindowManager? = WindowUtils.getWindowManager(context)
                if (manager != null) {
                    val defaultDisplay: Display = manager.defaultDisplay
                    point = Point()
                    defaultDisplay.getSize(point)
                }
            }
            // point is still null when no window manager or no window metrics were found.
            ScreenSizeProvider.toScreenSize(point)
        }
    }
}
