/*
 * Shows the opt-in consent screen and records the player's answer. Each of the two buttons calls
 * the view model, which stores ACCEPTED or REJECTED on the flow's opt-in consent and then tells
 * the flow that the final consent is in. The fragment gets its model through ViewModelProvider,
 * using a factory built from the fragment itself, and that factory gives every model the same
 * flow.
 */
package agapconsent

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.jigsaw.puzzles.R
import consent.manager.ConsentFlow
import consentscreen.ConsentScreenFragment
import optin.OptInState

/** The opt-in consent: personal data used only if the player allows it. */
class AgapConsentFragment(private val factoryProducer: (Fragment) -> AgapConsentViewModelFactory) : ConsentScreenFragment() {

    private val viewModel: AgapConsentViewModel by lazy { ViewModelProvider(this, factoryProducer(this))[AgapConsentViewModel::class.java] }

    override val title: CharSequence get() = getString(R.string.eb_consent_opt_in_title)
    override val message: CharSequence get() = getString(R.string.eb_consent_opt_in_message)

    override fun actions() = listOf(
        Action(R.string.eb_consent_allow) { viewModel.answer(true) },
        Action(R.string.eb_consent_dont_allow) { viewModel.answer(false) },
    )
}

class AgapConsentViewModel(private val flow: ConsentFlow) : ViewModel() {
    /** The player's answer ends the flow. */
    fun answer(allowed: Boolean) {
        // The answer is stored before onFinalConsentProvided runs, so the flow finishes with it
        // already set.
        flow.getOptInConsent().set(if (allowed) OptInState.ACCEPTED else OptInState.REJECTED)
        flow.onFinalConsentProvided()
    }
}

class AgapConsentViewModelFactory(private val flow: ConsentFlow) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = AgapConsentViewModel(flow) as T
}
