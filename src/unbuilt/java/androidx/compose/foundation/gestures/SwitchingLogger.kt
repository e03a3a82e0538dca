/*
 * Kind 0 forwards an Offset to a drag helper, and any other kind logs a change of the lat flag at
 * CONFIG level.
 */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset

import applog.AppLog

import java.util.logging.Level

class SwitchingLogger(val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> DragGestureDetectorKt.r(p1 as Offset)
        else -> {
            val lat = p1 as Boolean?
            val channel = AppLog.channel
            val level = Level.CONFIG
            // The message is built only when the channel is enabled, and a null flag prints as
            // lat=null.
            if (channel.enabled) {
                channel.logger.log(level, "[Sync] lat change detected, lat=$lat")
            }
            Unit
        }
    }
}
