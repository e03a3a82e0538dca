/*
 * Dispatches clicks on kind, and any kind other than 0 passes the target and view to
 * HyBidEndCardView.c. Kind 0 accepts everything for AdPreferencesFragment's view model. It acts
 * only while isActionEnabled is true and clears that flag first, so repeated clicks do nothing. It
 * grants every purpose and vendor consent and encodes the state. It then tracks and logs the
 * acceptance and syncs. Finally it clears the state, notifies listeners and exits the screen.
 */
package melrano

import android.view.View
import gdpr.GdprConsentData
import gdpr.GdprConsentStatus
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView
import tracking.ConsentStatus

internal class ConsentClickListener(
    private val target: Any,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val viewModel = (this.target as AdPreferencesFragment).viewModel
                val isActionEnabled = viewModel.isActionEnabled
                val consentModule = viewModel.consentModule
                if (isActionEnabled) {
                    viewModel.isActionEnabled = false
                    val navigator = viewModel.navigator
                    // The cast throws if currentItems holds no MelraNoHeaderData.
                    val header = viewModel.currentItems.firstOrNull { it is MelraNoHeaderData } as MelraNoHeaderData
                    viewModel.analytics.logAcceptAllClicked(header.isSelected)
                    val state = viewModel.consentState
                    // Grant consent for every purpose and vendor
                    for (id in state.purposeIds()) {
                        state.getPurposesConsent().set(id)
                    }
                    for (id in state.vendorIds()) {
                        state.getVendorsConsent().set(id)
                    }
                    state.setAcceptedAll(true)
                    // The tracker is reset before the new ACCEPTED status is tracked.
                    consentModule.consentTracker().reset()
                    val strings = state.encoder().encode()
                    consentModule.consentTracker()
                        .track(ConsentStatus.ACCEPTED, state.trackingData(), strings.first, strings.second)
                    val gdprLogger = consentModule.gdprLogger()
                    val gdprData = state.gdprData()
                    gdprLogger.logConsent(
                        GdprConsentStatus.ACCEPTED,
                        GdprConsentData(gdprData.consents.toMap(), gdprData.version)
                    )
                    consentModule.consentSync().sync()
                    // State is cleared only after it has been encoded, tracked and logged, because
                    // those steps read it.
                    state.clear()
                    consentModule.notifyUpdated()
                    navigator.router.exit()
                }
                return
            }

            else -> HyBidEndCardView.c(this.target as HyBidEndCardView, v)
        }
    }
}
