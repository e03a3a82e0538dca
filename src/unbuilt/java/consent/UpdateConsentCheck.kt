/*
 * Opens the consent screen in UPDATE mode on the currently tracked activity, first logging the
 * detection when consent logging is enabled.
 */
package consent

import com.lorrafen.consent2.ui.consent.ConsentActivity
import consentlog.ConsentLog
import java.util.logging.Level
import screen.ConsentScreenType
import utils.ActivityUtils

class UpdateConsentCheck(private val consentManager: ConsentManager) {
    suspend operator fun invoke(state: ConsentFlowState) {
        val log = ConsentLog
        if (log.isEnabled) {
            log.logger.log(Level.CONFIG, "[ConsentManager][start_check] detected update consent should be shown")
        }
        val activity = consentManager.activityModule.tracker.currentActivity()
        // With no tracked activity, or one that is finishing or destroyed, the call does nothing.
        if (activity != null && !ActivityUtils.isFinishingOrDestroyed(activity)) {
            ConsentActivity.start(activity, ConsentScreenType.UPDATE)
        }
    }
}
