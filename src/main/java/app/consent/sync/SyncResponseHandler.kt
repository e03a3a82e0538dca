/*
 * Applies a successful sync response for one attempt. Responses from an older generation than the
 * current state are dropped. Otherwise it sends a consent analytics event, applies pending GPP
 * changes, and parses the returned GPP string and SID. On a successful parse it stores the
 * response and sections. It then marks the generation as applied whether or not GPP parsing
 * succeeded.
 */
package app.consent.sync

import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentsettings.GppSettings
import java.util.logging.Level
import log.ConsentLog.logger as SyncLog

internal class SyncResponseHandler(
    private val owner: SyncManagerImpl,
    private val attempt: SyncAttempt
) : (Map<String, Any?>) -> Unit {
    override fun invoke(result: Map<String, Any?>) {
        with(owner) {
            val generation = attempt.generation

            // Only strictly older generations are ignored. An attempt with generation 3 is dropped
            // when the state is at 5, but is applied when the state is also at 3; a dropped
            // response dispatches nothing.
            if (generation < stateMachine.state.value.generation) {
                if (SyncLog.isEnabled) {
                    SyncLog.logger.log(Level.INFO, "[Sync] sync response [generation=$generation] is stale, ignored")
                }
                return
            }

            if (SyncLog.isEnabled) {
                SyncLog.logger.log(Level.INFO, "[Sync] sync request success, response=$result")
            }

            val analyticsListStateInfo = consentApi.gdprManager.analyticsListStateInfo()
            val event = Event.Builder("gdpr_consent_sent", false, false)
            analyticsLogger.appParams.appendTo(event)
            val visibleAnalytics = AnalyticsData.analyticsList.filter { it.isVisible }
            // The value is each visible entry's state string joined in list order with no
            // separator, and consent_analytics_state is its key.
            event.param(
                visibleAnalytics.joinToString("") { analyticsListStateInfo.stateOf(it) },
                "consent_analytics_state"
            )
            analyticsLogger.consentParams.appendTo(event)
            analyticsLogger.analytics.send(event.build())

            val gppSettings = consentApi.gppSettings
            // Pending GPP changes are applied before any response values are written.
            gppSettings.pendingChanges()?.let { gppSettings.applyChanges(it) }

            // Missing keys become empty strings, which are still passed to the parser.
            val gppString = result["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
            val gppSid = result["IABGPP_GppSID"]?.toString()?.trim() ?: ""

            // Only a successful parse stores anything; on failure the response and sections are
            // not saved and onGppError is called instead.
            runCatching {
                GppSettings.parseGppString(gppString, gppSid)
            }.onSuccess { sections ->
                gppSettings.storage.saveAll(result)
                for ((key, value) in sections) {
                    // Sections with a known alias are also stored under that key.
                    val alias = gppSettings.keyAliases[key]
                    if (alias != null) {
                        gppSettings.putString(alias, value)
                    }
                    // Every section is written under IABGPP_<key>_String, for example key X
                    // becomes IABGPP_X_String.
                    gppSettings.putString("IABGPP_${key}_String", value)
                }
                // This commit runs once, after all puts.
                gppSettings.commit()
            }.onFailure { error ->
                if (SyncLog.isEnabled) {
                    SyncLog.logger.log(
                        Level.INFO,
                        gppSettings.tag + " Error processing GPP string: CODE: " + error.message
                    )
                }
                onGppError(error)
            }

            // This is reached after either parse outcome, recording the attempt's generation.
            stateMachine.dispatch(SyncState.SyncApplied(generation))
        }
    }
}
