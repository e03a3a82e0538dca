package app.consent.ui

import androidx.fragment.app.Fragment
import legalheader.LegalHeaderViewModelFactory
import legalheaderanalytics.LegalHeaderAnalytics
import legalheadernavigation.LegalHeaderNavigation

internal class FragmentCreatorLambda(
    private val capturedProduction: ConsentFragmentFactory
) : (Fragment) -> LegalHeaderViewModelFactory {

    /**
     * Called with the fragment being built. Navigation and analytics are new on each call, while
     * settings and dispatchers come from the shared components.
     */
    override fun invoke(tabFragment: Fragment): LegalHeaderViewModelFactory {
        val consentFacade = capturedProduction.consent
        val crashLogger = consentFacade.components
        return LegalHeaderViewModelFactory(
            tabFragment,
            LegalHeaderNavigation(consentFacade.navigator),
            crashLogger.settings,
            LegalHeaderAnalytics(consentFacade.analyticsParams(), capturedProduction.dependencies),
            crashLogger.dispatchers
        )
    }
}
