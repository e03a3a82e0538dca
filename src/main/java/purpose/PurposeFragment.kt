/*
 * Shows one purpose's name and description from its serialized argument, with one close action
 * that closes the current screen through the consent activity's router.
 */
package purpose

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.jigsaw.puzzles.R
import consentscreen.ConsentScreenFragment

/** One purpose's details (argument "KEY_PURPOSE_DATA"), closed back to the ad preferences. */
class PurposeFragment : ConsentScreenFragment() {

    /**
     * Read from the arguments on each access; a missing or wrong-typed argument throws.
     */
    private val purpose: PurposeData get() = requireArguments().getSerializable(KEY_PURPOSE_DATA) as PurposeData

    override val title: CharSequence get() = purpose.name
    override val message: CharSequence get() = purpose.description

    override fun actions() = listOf(Action(R.string.eb_consent_close) { (requireActivity() as ConsentActivity).consent.navigator.router.closeScreen() })

    companion object {
        const val KEY_PURPOSE_DATA = "KEY_PURPOSE_DATA"
    }
}
