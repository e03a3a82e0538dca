/*
 * Shows the ads consent screen, with its title and message read from a view model each time they
 * are asked for. Its three buttons map to the view model's accept-all, reject-all and
 * open-preferences actions.
 */
package migratedagate

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.lorrafen.jigsaw.puzzles.R
import consentmain.MainConsentViewModel
import consentmain.MainConsentViewModelFactory
import consentscreen.ConsentScreenFragment

/** The ads consent: accept all, reject all, or choose in the ad preferences. */
class MigratedAgateConsentFragment(private val factoryProducer: (Fragment) -> MainConsentViewModelFactory) : ConsentScreenFragment() {

    /**
     * Built lazily on first use, through the factory the producer makes for this fragment.
     */
    private val viewModel: MainConsentViewModel by lazy { ViewModelProvider(this, factoryProducer(this))[MainConsentViewModel::class.java] }

    override val title: CharSequence get() = viewModel.texts.title()
    override val message: CharSequence get() = viewModel.texts.message()

    override fun actions() = listOf(
        Action(R.string.eb_consent_accept_all, viewModel::acceptAll),
        Action(R.string.eb_consent_reject_all, viewModel::rejectAll),
        Action(R.string.eb_consent_manage, viewModel::openPreferences),
    )
}
