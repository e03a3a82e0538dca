/*
 * Shows the opt-in consent's legal text with a single close button. Each press builds a navigator
 * from the fragment, and its router closes this screen, which returns to the screen before it.
 */
package agaplegal

import androidx.fragment.app.Fragment
import animation.AnimationsHelper
import com.lorrafen.jigsaw.puzzles.R
import consentscreen.ConsentScreenFragment
import screens.ScreenNavigator

/** The opt-in consent's legal text, closed back to the screen before. */
class AgapLegalConsentFragment(
    private val navigatorProducer: (Fragment) -> ScreenNavigator,
    private val animationsHelper: AnimationsHelper,
) : ConsentScreenFragment() {

    override val title: CharSequence get() = getString(R.string.eb_consent_opt_in_title)
    override val message: CharSequence get() = getString(R.string.eb_consent_legal_message)

    override fun actions() = listOf(Action(R.string.eb_consent_close) { navigatorProducer(this).router.closeScreen() })
}
