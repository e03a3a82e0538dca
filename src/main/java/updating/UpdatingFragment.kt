package updating

import androidx.fragment.app.Fragment
import com.lorrafen.jigsaw.puzzles.R
import consentscreen.ConsentScreenFragment
import screens.ScreenNavigator

/** Shown while the consent is brought up to date; closed when done. */
class UpdatingFragment(private val navigatorProducer: (Fragment) -> ScreenNavigator) : ConsentScreenFragment() {

    override val title: CharSequence get() = getString(R.string.eb_consent_updating_title)
    override val message: CharSequence get() = getString(R.string.eb_consent_updating_message)

    override fun actions() = listOf(Action(R.string.eb_consent_close) { navigatorProducer(this).router.exit() })
}
