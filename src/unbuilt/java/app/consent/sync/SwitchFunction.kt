/*
 * Holds three unrelated callbacks and picks one by type, casting target to the class that branch
 * needs; a target of another class throws ClassCastException. Type 0 reads analytics consent from
 * a SyncController, type 1 sets two buttons' enabled state, and any other value marks a FlonkImpl
 * inactive and logs.
 */
package app.consent.sync

import java.util.logging.Level

import cachelog.CacheLogs
import cachetask.FlonkImpl
import screen.PartialSwitchNode

/**
 * Runs one of several callbacks, chosen by [type]
 */
class SwitchFunction(val target: Any, val type: Int) : (Any?) -> Any {
    override fun invoke(t: Any?): Any {
        return when (type) {
            // t is ignored; the pair holds the current state first and analyticsList() second.
            0 -> {
                target as SyncController
                val consentManager = target.consentFlow
                val state = consentManager.analyticsConsent.state
                val analyticsList = consentManager.analyticsConsent.analyticsList()
                Pair(state, analyticsList)
            }
            1 -> {
                target as PartialSwitchNode
                // t must be a non-null Boolean, and both buttons always get the same value.
                val enabled = t as Boolean
                target.requireBinding().controls.primaryButton.isEnabled = enabled
                target.requireBinding().controls.secondaryButton.isEnabled = enabled
                Unit
            }
            else -> {
                target as FlonkImpl
                val error = t as Throwable?
                target.isActive.set(false)
                // A null t logs only the finished line. With an error, the error goes out at
                // SEVERE first and the finished line at CONFIG, and each is gated on its own
                // isEnabled check.
                if (error != null) {
                    val errorLog = CacheLogs.log
                    val errorLevel = Level.SEVERE
                    if (errorLog.isEnabled) {
                        androidx.fragment.app.a0_2.c("CacheTask loop error: ", error.message, errorLog.logger, errorLevel, error)
                    }
                }
                val log = CacheLogs.log
                val level = Level.CONFIG
                if (log.isEnabled) {
                    log.logger.log(level, "CacheTask loop finished")
                }
                Unit
            }
        }
    }
}
