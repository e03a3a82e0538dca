package preferences

import android.content.Context
import android.content.SharedPreferences

/** The app's private preferences file [name]. */
fun Context.getSharedPreferences(name: String): SharedPreferences = getSharedPreferences(name, Context.MODE_PRIVATE)
