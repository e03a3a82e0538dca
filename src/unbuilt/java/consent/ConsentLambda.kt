/*
 * Holds three unrelated one-argument functions selected by arity: 0 builds an analytics map for a
 * ConsentManager, 1 passes a JSONObject to Y5.a, and any other arity builds a ConsentPageViewModel
 * for a Fragment. Target and argument are cast per branch, so a mismatched pair throws
 * ClassCastException.
 */
package consent

import androidx.fragment.app.Fragment
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.inmobi.media.Y5
import optin.OptInState
import option.None
import option.Some
import org.json.JSONObject
import page.ConsentPageViewModel
import pagenavigation.PageNavigator
import pagestyle.PageResources
import screen.ConsentPageFactory

class ConsentLambda(private val target: Any, private val arity: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any {
        return when (arity) {
            0 -> (target as ConsentManager).run {
                val gdprApplies = p1 as Boolean
                // When GDPR applies and analytics consent is stored, the saved list is returned,
                // or None when that list is null.
                if (gdprApplies && analyticsConsent.hasConsent()) {
                    val state = analyticsConsent.getConsent().analyticsList
                    if (state != null) {
                        Some(state)
                    } else {
                        None
                    }
                } else if (optInConsent.isApplicable()) {
                    // Once the opt-in state is known, every entry is enabled; while it is UNKNOWN,
                    // an entry whose analytics requires consent maps to false.
                    val isStateKnown = optInConsent.getState() != OptInState.UNKNOWN
                    Some(AnalyticsData.entries.associateWith { isStateKnown || !it.analytics.requiresConsent })
                } else {
                    // When neither regime applies, every entry is enabled. Under GDPR without
                    // consent, only entries not requiring consent are enabled.
                    Some(AnalyticsData.entries.associateWith { !gdprApplies || !it.analytics.requiresConsent })
                }
            }

            1 -> {
                val target = target as Y5
                val p1 = p1 as JSONObject
                Y5.a(target, p1)
            }

            else -> {
                val target = target as ConsentPageFactory
                val p1 = p1 as Fragment
                val settings = target.settings
                // Layout, navigation state and theme come from the factory's settings, and the
                // navigator also receives the factory's listener.
                ConsentPageViewModel(
                    p1,
                    PageResources(settings.resources),
                    settings.params.layout,
                    PageNavigator(settings.stateProvider(), target.listener),
                    settings.params.theme
                )
            }
        }
    }
}
