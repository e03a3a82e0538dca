/*
 * Kind 0 delegates to l0.l. Any other kind opens a SettingsStore for the Context and, unless the
 * migrated flag is set, first copies the same-named private shared preferences into it, then
 * returns the store.
 */
package consent

import android.content.Context
import com.chartboost.sdk.impl.l0
import migration.migrateTo
import storage.SettingsStore

private const val SETTINGS_NAME = "com.lorrafen.consent.CONSENT_SETTINGS_AGATE"
private const val SETTINGS_MIGRATED = "_es_migrated_"

class ConsentSettingsFactory(val target: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> l0.l(target as l0)
        else -> {
            val context = target as Context
            val namedSettings = SettingsStore(context, SETTINGS_NAME)

            // The flag defaults to false, so a store that never recorded it counts as not
            // migrated. This method writes no flag itself.
            if (!namedSettings.getBoolean(SETTINGS_MIGRATED, false)) {
                val sharedPreferencesSource = context.getSharedPreferences("com.lorrafen.consent.CONSENT_SETTINGS_AGATE", Context.MODE_PRIVATE)

                // Copy the old preferences into the settings store
                sharedPreferencesSource.migrateTo(namedSettings)
            }

            namedSettings
        }
    }
}
