/*
 * Builds the main consent screen's view-model factory for a fragment from the consent components.
 * Their resources become the text provider, their settings supply the screen settings and the
 * consent tracker, and the consent logger joins the navigator in the flow helper.
 */
package app.consent.ui

import androidx.fragment.app.Fragment
import consentflow.ConsentFlowHelper
import consentmain.MainConsentViewModelFactory
import consenttext.ConsentTextProvider

/** The main consent screen's model factory (the fragment branch of ConsentBranchFunction). */
internal class MainConsentFunction(private val factory: ConsentFragmentFactory) : (Fragment) -> MainConsentViewModelFactory {
    override fun invoke(fragment: Fragment): MainConsentViewModelFactory {
        val meta = factory.consent.components
        return MainConsentViewModelFactory(
            fragment,
            ConsentTextProvider(meta.resources),
            meta.settings.screenSettings,
            ConsentFlowHelper(meta.consentLogger(), factory.consent.navigator),
            meta.settings.consentTracker,
        )
    }
}
