package consent

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import app.consent.analytics.RegionAppliesParam
import consent.manager.ConsentFlow
import consent.manager.ConsentManager
import consent.manager.ConsentStep
import coroutines.ConsentDispatchers
import eventlog.EventLogger
import params.AnalyticsParam
import screens.ScreenNavigator

/**
 * What the consent screens reach: the flow, the navigation of the screen showing them, and the
 * module's shared parts ([components]).
 */
class ConsentFacade internal constructor(
    private val manager: ConsentManager,
    val navigator: ScreenNavigator,
    context: Context,
) {
    val flow: ConsentFlow get() = manager

    val components = Components(
        ConsentDispatchers(),
        Settings(context.getSharedPreferences("com.lorrafen.consent2", Context.MODE_PRIVATE)),
        context.resources,
    )

    /** The step the flow stands at now. */
    fun currentStep(): ConsentStep = manager.resolveNextStep()

    /** The parameters the screens' events carry: whether consent rules apply where the player is. */
    fun analyticsParams(): AnalyticsParam = RegionAppliesParam(manager.regionStore)

    class Components(val dispatchers: ConsentDispatchers, val settings: Settings, val resources: Resources) {
        /** The consent choices' events. */
        fun consentLogger() = ConsentLogger(EventLogger())
    }

    class Settings(val preferences: SharedPreferences) {
        val screenSettings = ScreenSettings()
        val consentTracker = ConsentTracker(preferences)
    }

    /** How the consent screens look: over a dimmed game. */
    class ScreenSettings(val dimBackground: Boolean = true)

    /** When the player last answered a consent screen. */
    class ConsentTracker(private val preferences: SharedPreferences) {
        fun answered() = preferences.edit().putLong(ANSWERED_AT, System.currentTimeMillis()).apply()

        private companion object {
            const val ANSWERED_AT = "consent_answered_at"
        }
    }

    /** The ads consent's choices as the GDPR reporter names them: `gdpr_ads_action {action}`. */
    class ConsentLogger(private val events: EventLogger) {
        fun adsAction(params: AnalyticsParam, accepted: Boolean) =
            events.log("gdpr_ads_action", params, "action" to if (accepted) "accept" else "reject")
    }
}
