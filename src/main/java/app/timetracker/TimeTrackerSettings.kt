/*
 * Reads and writes time-tracking values in their own named shared-preferences file. The getters
 * read the stored values each time they are called and fall back to 0, false or -1 when nothing
 * has been saved.
 */
package app.timetracker

import android.content.Context

import androidx.core.content.edit

import preferences.getSharedPreferences

internal class TimeTrackerSettings(context: Context) {

    val preferences = context.getSharedPreferences("time_tracker_settings")

    val appTime: Long
        get() = preferences.getLong("app_time", 0L)

    val sessionTime: Long
        get() = preferences.getLong("session_time", 0L)

    val isEnabled: Boolean
        get() = preferences.getBoolean("enabled", false)

    /**
     * Reads as -1 until saveSession has stored an id.
     */
    val sessionNsId: Int
        get() = preferences.getInt("session_ns_id", -1)

    /**
     * Writes the time and the id in one edit, so they are applied together.
     */
    fun saveSession(sessionNsId: Int, sessionTime: Long) {
        preferences.edit {
            putLong("session_time", sessionTime)
            putInt("session_ns_id", sessionNsId)
        }
    }

    /**
     * Stores the app time and the foreground timestamp together in one edit.
     */
    fun saveAppTime(sessionBecameForeground: Long, appTime: Long) {
        preferences.edit {
            putLong("app_time", appTime)
            putLong("session_became_foreground", sessionBecameForeground)
        }
    }
}
