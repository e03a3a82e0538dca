/*
 * Shows the age-gate notice as a consent screen with a single close button. The press goes
 * straight to the age gate's navigation, which closes the screen through the screen navigator's
 * router.
 */
package agateconsent

import agatenavigation.AgateConsentNavigation
import animation.AnimationsHelper
import com.lorrafen.jigsaw.puzzles.R
import consentscreen.ConsentScreenFragment
import coroutines.ConsentDispatchers

/** The age gate's notice: the game follows the age rules where the player is. */
class AgateConsentFragment(
    private val navigation: AgateConsentNavigation,
    private val dispatchers: ConsentDispatchers,
    private val animationsHelper: AnimationsHelper,
) : ConsentScreenFragment() {

    override val title: CharSequence get() = getString(R.string.eb_consent_agate_title)
    override val message: CharSequence get() = getString(R.string.eb_consent_agate_message)

    override fun actions() = listOf(Action(R.string.eb_consent_close, navigation::close))
}
