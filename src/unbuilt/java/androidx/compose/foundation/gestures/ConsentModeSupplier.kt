/*
 * Supplies a value on demand, chosen by mode. Mode 0 delegates to MouseWheelScrollingLogic.b with
 * the target. Any other mode builds a ConsentViewModelFactory for a ConsentActivity from its
 * consent, the "mode" intent extra and a new ConsentStore.
 */
package androidx.compose.foundation.gestures

import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent2.ConsentStore
import ia0.h
import viewmodel.ConsentMode
import viewmodel.ConsentViewModelFactory

class ConsentModeSupplier(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : () -> Any? {
    override operator fun invoke(): Any? = when (this.mode) {
        0 -> MouseWheelScrollingLogic.b(target as h)
        else -> {
            val consentActivity = target as ConsentActivity
            val consent = consentActivity.consent
            val serializableExtra = consentActivity.intent.getSerializableExtra("mode")
            // A missing extra (null) and an extra of another type both fall back to
            // ConsentMode.NORMAL.
            val requestedMode = if (serializableExtra is ConsentMode) {
                serializableExtra
            } else {
                null
            }
            val consentMode = requestedMode ?: ConsentMode.NORMAL
            // Each call creates a fresh ConsentStore.
            ConsentViewModelFactory(consent, consentMode, ConsentStore())
        }
    }
}
