/*
 * Reads the shouldSync preference from settingsStore again on every get.
 */
package app.consent.sync

import common.Preference
import settings.SettingsStore

class SyncSettings(val settingsStore: SettingsStore) {

    val shouldSync: Preference
        get() = settingsStore.getPreference("shouldSync")

}
