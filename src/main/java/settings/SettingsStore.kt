/*
 * Persists settings in a named SharedPreferences file obtained from PreferencesFactory.
 */
package settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import prefs.PreferencesFactory

class SettingsStore(context: Context) {
    private val prefs: SharedPreferences = PreferencesFactory.create(context, "com.lorrafen.analytics.SETTINGS")

    fun setEventInfoConfig(value: String) {
        // The edit extension applies asynchronously by default, so the value may not be on disk
        // yet when this returns.
        prefs.edit {
            putString("event_info_config", value)
        }
    }
}
