/*
 * Builds the ads consent screen's view model around the activity's consent facade. Accepting or
 * rejecting is first recorded with the tracker, then handed to the helper with the flow and
 * analytics parameters; opening the preferences does not go through the tracker.
 */
package consentmain

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent.ConsentFacade
import consentflow.ConsentFlowHelper
import consenttext.ConsentTextProvider

/** The ads consent screen's model: its texts and the three answers. */
class MainConsentViewModel(
    private val consent: ConsentFacade,
    val texts: ConsentTextProvider,
    private val helper: ConsentFlowHelper,
    private val tracker: ConsentFacade.ConsentTracker,
) : ViewModel() {
    fun acceptAll() = answered { helper.acceptAll(consent.flow, consent.analyticsParams()) }

    fun rejectAll() = answered { helper.rejectAll(consent.flow, consent.analyticsParams()) }

    fun openPreferences() = helper.openPreferences()

    /**
     * The tracker records the answer before it runs, so the answer is recorded even if running it
     * throws.
     */
    private fun answered(answer: () -> Unit) {
        tracker.answered()
        answer()
    }
}

class MainConsentViewModelFactory(
    private val fragment: Fragment,
    private val texts: ConsentTextProvider,
    private val screenSettings: ConsentFacade.ScreenSettings,
    private val helper: ConsentFlowHelper,
    private val tracker: ConsentFacade.ConsentTracker,
) : ViewModelProvider.Factory {
    /**
     * Any requested class gets a MainConsentViewModel. The fragment's activity must be a
     * ConsentActivity when the model is created.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        MainConsentViewModel((fragment.requireActivity() as ConsentActivity).consent, texts, helper, tracker) as T
}
