/*
 * Opens a named SharedPreferences file in private mode through the Context extension.
 */
package prefs

import android.content.Context
import android.content.SharedPreferences

import preferences.getSharedPreferences

object PreferencesFactory {
    fun create(context: Context, name: String): SharedPreferences = context.getSharedPreferences(name)
}
