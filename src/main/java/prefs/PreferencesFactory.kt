package prefs

import android.content.Context
import android.content.SharedPreferences

object PreferencesFactory {
    fun create(context: Context, name: String): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
