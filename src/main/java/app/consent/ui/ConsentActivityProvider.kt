package app.consent.ui

import consent2.ConsentStore
import com.lorrafen.consent2.ui.consent.ConsentActivity
import com.lorrafen.consent2.ui.consent.ConsentViewModelFactory
import screen.ConsentMode

// Builds the consent view model factory from the activity's consent and the mode passed in its intent
internal class ConsentActivityProvider(
    private val activity: ConsentActivity
) : () -> ConsentViewModelFactory {

    override fun invoke(): ConsentViewModelFactory {
        val consent = activity.consent
        // An absent extra or one that is not a ConsentMode gives null, which falls back to NORMAL.
        val mode = activity.intent.getSerializableExtra("mode") as? ConsentMode ?: ConsentMode.NORMAL
        // Each call builds a new ConsentStore.
        return ConsentViewModelFactory(consent, mode, ConsentStore())
    }
}
