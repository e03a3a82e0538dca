/*
 * Kind 0 forwards a View to a. Any other kind reads a GdprState from the b of a d20.q and only
 * logs it at CONFIG.
 */
package androidx.compose.foundation.text.input.internal

import android.view.View
import consentlogging.SyncLogger
import gdpr.GdprState
import java.util.logging.Level

class TextFieldViewLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            a(p0 as View)
        }
        else -> {
            // The cast runs before the logger check, so a value that is not a GdprState throws
            // ClassCastException even while logging is off.
            val state = (p0 as d20.q<*, *>).b as GdprState

            val logger = SyncLogger.debug
            val level = Level.CONFIG
            if (logger.enabled) {
                logger.delegate.log(level, "[Sync] gdpr consent change detected, state=$state")
            }

            Unit
        }
    }
}
