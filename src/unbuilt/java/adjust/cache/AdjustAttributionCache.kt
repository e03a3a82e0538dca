package adjust.cache

import android.content.Context
import preferences.Preference
import preferences.PreferencesStore
import scope.AppScopes
import storage.sharedPrefs

/**
 * Keeps attribution state across launches; old and new values sit under separate keys, so both
 * survive a restart.
 */
internal class AdjustAttributionCache(
    context: Context
) {
    /**
     * A dedicated shared-preferences file, so these keys cannot collide with other stores; the IO
     * scope is handed to the store.
     */
    private val prefs = PreferencesStore(
        context.sharedPrefs("com.lorrafen.analytics.ADJUST_ATTRIBUTION_CACHE"),
        AppScopes.ioScope
    )

    /**
     * Flag to determine whether it's first user's session
     */
    val firstSession: Preference<Boolean> = prefs.getBoolean("firstSession", true)

    /**
     * App session number on which Adjust was initialized firstly
     */
    val firstAdjustInitSession: Preference<Int> = prefs.getInt("firstAdjustInitSession")

    /**
     * User's attribution information (OLD values):
     */
    val network: Preference<String> = prefs.getString("network")
    val campaign: Preference<String> = prefs.getString("campaign")
    val costAmount: Preference<Double> = prefs.getDouble("costAmount")

    /**
     * User's attribution information (NEW values):
     */
    val newNetwork: Preference<String> = prefs.getString("newNetwork")
    val newCampaign: Preference<String> = prefs.getString("newCampaign")
    val newCostAmount: Preference<Double> = prefs.getDouble("newCostAmount")
}
