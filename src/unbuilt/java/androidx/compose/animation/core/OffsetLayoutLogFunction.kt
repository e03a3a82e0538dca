/*
 * A one-argument function whose kind picks how the argument is cast and handled. Kinds other than
 * 0 and 1 expect Unit and log at FINE level that a locale change was detected while the app was
 * killed.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.text.u
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.TextLayoutResult
import consent.DebugLogger
import java.util.logging.Level
import vendorlog.VendorListLog

public class OffsetLayoutLogFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> return p(p0 as Offset)
      1 -> return u(p0 as TextLayoutResult)
      else -> return invoke(p0 as Unit)
    }
  }

  /**
   * Only Unit is returned, and the message is skipped when VendorListLog's logger is disabled.
   */
  private fun invoke(it: Unit) {
    val log: DebugLogger = VendorListLog.instance
    val level = Level.FINE
    if (log.isEnabled) {
      log.logger.log(level, "[VendorList] locale change when app was killed detected")
    }
  }
}
