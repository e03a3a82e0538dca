/*
 * Builds the legal header screen's view model factory for a given fragment, taking navigation,
 * settings and dispatchers from the consent facade and pairing its analytics parameters with the
 * fragment factory's event logger.
 */
package app.consent.ui

import androidx.fragment.app.Fragment
import legalheader.LegalHeaderViewModelFactory
import legalheaderanalytics.LegalHeaderAnalytics
import legalheadernavigation.LegalHeaderNavigation

internal class FragmentCreatorLambda(
    private val factory: ConsentFragmentFactory
) : (Fragment) -> LegalHeaderViewModelFactory {

    override fun invoke(fragment: Fragment): LegalHeaderViewModelFactory {
        val consentFacade = factory.consent
        val components = consentFacade.components
        // Navigation and analytics objects are created anew on each call.
        return LegalHeaderViewModelFactory(
            fragment,
            LegalHeaderNavigation(consentFacade.navigator),
            components.settings,
            LegalHeaderAnalytics(consentFacade.analyticsParams(), factory.dependencies),
            components.dispatchers
        )
    }
}
