/*
 * Logs a warning with the error's message when a token fetch fails, and also holds two static
 * arithmetic helpers.
 */
package androidx.compose.animation

import androidx.compose.ui.graphics.Color
import com.google.android.gms.tasks.OnFailureListener
import consent.DebugLogger
import java.util.logging.Level
import java.util.logging.Logger
import token.TokenLog

public class TokenFailureLogger : OnFailureListener {
    override fun onFailure(error: Exception) {
        val log: DebugLogger = TokenLog.instance
        val level = Level.WARNING
        // When TokenLog's logger is disabled, this returns before anything is passed on, so
        // nothing is logged.
        if (!log.isEnabled) {
            return
        }
        val logger: Logger = log.logger
        androidx.media3.exoplayer.upstream.d.b("Fetching token failed: ", error.message, logger, level)
    }

    public companion object {
        // Twice the integer quotient, plus the addend.
        @JvmStatic
        public fun twiceQuotientPlus(value: Int, divisor: Int, addend: Int): Int {
            // Integer division truncates toward zero. For example, value 7, divisor 2 and addend 1
            // give 3 + 3 + 1 = 7. A divisor of 0 throws ArithmeticException.
            val quotient = value / divisor
            return quotient + quotient + addend
        }

        // One hash-combining step that folds in a packed color value.
        @JvmStatic
        public fun colorHashStep(hash: Int, multiplier: Int, color: Long): Int =
            (Color(color.toULong()).hashCode() + hash) * multiplier
    }
}
