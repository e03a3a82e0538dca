/*
 * A one-argument function whose kind picks how the argument is cast and handled. For kinds other
 * than 0 and 1, it logs at FINE level that a move to the EU was detected.
 */
package androidx.compose.animation.core

import androidx.compose.ui.unit.DpOffset
import com.moloco.sdk.acm.http.c_2
import consent.DebugLogger
import d20.q
import e00.f
import java.util.logging.Level
import vendorlog.VendorListLog

public class DpOffsetLogFunction(private val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (kind) {
      0 -> return g(p0 as DpOffset)
      1 -> return c_2.a(p0 as f)
      else -> return invoke(p0 as q)
    }
  }

  /**
   * The argument is ignored and Unit is returned. The message is written only while
   * VendorListLog's logger is enabled.
   */
  private fun invoke(it: q) {
    val log: DebugLogger = VendorListLog.instance
    val level = Level.FINE
    if (log.isEnabled) {
      log.logger.log(level, "[VendorList] move to EU detected")
    }
  }
}
