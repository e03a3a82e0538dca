/*
 * The easy-consent screen: a consent fragment with a title, a message and one accept action. The
 * action calls the view model, which records the acceptance in analytics and then grants easy
 * consent on the consent flow. The factory takes that flow from the hosting ConsentActivity, so
 * the fragment must be attached to that activity when the factory is built.
 */
package legalheader

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.jigsaw.puzzles.R
import consent.ConsentFacade
import consentscreen.ConsentScreenFragment
import coroutines.ConsentDispatchers
import legalheaderanalytics.LegalHeaderAnalytics
import legalheadernavigation.LegalHeaderNavigation

/** The easy consent: the terms and privacy policy, accepted to play. */
class LegalHeaderFragment(private val factoryProducer: (Fragment) -> LegalHeaderViewModelFactory) : ConsentScreenFragment() {

    /**
     * Lazy, so the factory, which reads the activity, is built only on first use, after the
     * fragment is attached.
     */
    private val viewModel: LegalHeaderViewModel by lazy { ViewModelProvider(this, factoryProducer(this))[LegalHeaderViewModel::class.java] }

    override val title: CharSequence get() = getString(R.string.eb_consent_easy_title)
    override val message: CharSequence get() = getString(R.string.eb_consent_easy_message)

    override fun actions() = listOf(Action(R.string.eb_consent_accept, viewModel::accept))
}

class LegalHeaderViewModel(
    private val flow: consent.manager.ConsentFlow,
    private val analytics: LegalHeaderAnalytics,
) : ViewModel() {
    fun accept() {
        analytics.termsAccepted()
        flow.grantEasyConsent()
    }
}

class LegalHeaderViewModelFactory(
    fragment: Fragment,
    private val navigation: LegalHeaderNavigation,
    private val settings: ConsentFacade.Settings,
    private val analytics: LegalHeaderAnalytics,
    private val dispatchers: ConsentDispatchers,
) : ViewModelProvider.Factory {
    private val flow = (fragment.requireActivity() as com.lorrafen.consent2.ui.consent.ConsentActivity).consent.flow

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = LegalHeaderViewModel(flow, analytics) as T
}
