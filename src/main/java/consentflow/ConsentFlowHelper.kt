package consentflow

import consent.ConsentFacade
import consent.manager.ConsentFlow
import melrano.AdPreferencesFragment
import params.AnalyticsParam
import screens.ScreenNavigator

/** The ads consent's three answers: accept all, reject all, or choose in the ad preferences. */
class ConsentFlowHelper(private val logger: ConsentFacade.ConsentLogger, private val navigator: ScreenNavigator) {

    fun acceptAll(flow: ConsentFlow, params: AnalyticsParam) {
        logger.adsAction(params, accepted = true)
        flow.grantPrivacyConsent()
    }

    fun rejectAll(flow: ConsentFlow, params: AnalyticsParam) {
        logger.adsAction(params, accepted = false)
        flow.rejectPrivacyConsent()
    }

    fun openPreferences() = navigator.router.push(AdPreferencesFragment::class.java)
}
