package app.consent.ui

import melrano.ConsentStore
import androidx.core.content.IntentCompat
import com.lorrafen.consent2.ui.consent.ConsentActivity

// Builds the consent view model factory from the activity's consent and the mode passed in its intent
internal class ConsentActivityProvider(
    private val activity: ConsentActivity
) : () -> ConsentViewModelFactory {

    override fun invoke(): ConsentViewModelFactory {
        val consent = activity.consent
        // Typed read; an absent extra or one that is not a ConsentMode gives null, which falls
        // back to NORMAL.
        val mode = IntentCompat.getSerializableExtra(
            activity.intent,
            "mode",
            ConsentMode::class.java
        ) ?: ConsentMode.NORMAL
        // Each call builds a new ConsentStore.
        return ConsentViewModelFactory(consent, mode, ConsentStore())
    }
}
