package settings

import android.content.SharedPreferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * What the ads module keeps of the app's past runs: when an ANR and a crash were last seen
 * (epoch milliseconds, 0 for never).
 */
class SdkContext(private val preferences: SharedPreferences) {

    /** A long kept in the preferences under the property's name. */
    inner class LongProperty : ReadWriteProperty<SdkContext, Long> {
        override fun getValue(thisRef: SdkContext, property: KProperty<*>): Long =
            preferences.getLong(property.name, 0L)

        override fun setValue(thisRef: SdkContext, property: KProperty<*>, value: Long) =
            preferences.edit().putLong(property.name, value).apply()
    }

    var lastAnrTimestamp: Long by LongProperty()

    var lastCrashTimestamp: Long by LongProperty()

    /**
     * Whole seconds since [timestamp], or 0 when there is none, it lies ahead, or less than a
     * second has passed.
     */
    fun secondsSince(timestamp: Long): Long =
        if (timestamp > 0) maxOf(0L, (System.currentTimeMillis() - timestamp) / 1000) else 0L
}
