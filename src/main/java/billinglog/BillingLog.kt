package billinglog

import logging.DebugLogger

/** The billing module's log channel; [log] is the same channel. */
object BillingLog : DebugLogger("BillingModule", "com.lorrafen.billing") {
    val log: DebugLogger
        get() = this
}
