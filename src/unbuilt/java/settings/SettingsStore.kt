package settings

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import preferences.SharedPrefsProvider

class SettingsStore(context: Context) {
    private val prefs: SharedPreferences = SharedPrefsProvider.get(context, "com.lorrafen.analytics.SETTINGS")

    fun setEventInfoConfig(value: String) {
        // edit defaults to apply(), so the value is written to disk asynchronously after this
        // returns.
        prefs.edit {
            putString("event_info_config", value)
        }
    }
}
