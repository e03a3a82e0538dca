/*
 * Reads the preference stored under the key isInitialCheckPassed from the injected storage.
 */
package consent.manager

import preference.Preference
import storage.PreferenceStorage

class InitialCheckHolder(private val storage: PreferenceStorage) {
    fun getInitialCheckPassed(): Preference = storage.preference(key = "isInitialCheckPassed")
}
