package consent.manager

import preference.Preference
import storage.PreferenceStorage

/**
 * Gives the stored flag under the key "isInitialCheckPassed".
 */
class InitialCheckHolder(private val storage: PreferenceStorage) {
    /**
     * Each read asks storage for the preference again.
     */
    val initialCheckPassed: Preference
        get() = storage.preference(key = "isInitialCheckPassed")
}
