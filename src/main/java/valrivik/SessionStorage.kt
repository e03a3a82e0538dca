package valrivik

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

/**
 * The session-ns values kept across launches: the id, the first-start flag, the last heartbeat.
 */
internal class SessionStorage(context: Context) {

    val preferences: SharedPreferences =
        context.getSharedPreferences("com.lorrafen.lifecycle.SESSION_NS", Context.MODE_PRIVATE)

    var sessionId: Int
        get() = preferences.getInt("session_ns", 0)
        set(value) = preferences.edit { putInt("session_ns", value) }

    /**
     * Null until the first init stores whether the app started for the first time.
     */
    fun getFirstStartFlag(): Boolean? =
        if (preferences.contains(FIRST_START)) preferences.getBoolean(FIRST_START, false) else null

    fun clearFirstStartFlag() {
        preferences.edit { putBoolean(FIRST_START, false) }
    }

    fun saveHeartbeatTime(timeMs: Long) {
        preferences.edit { putLong("heartbeat_time", timeMs) }
    }

    private companion object {
        const val FIRST_START = "session_ns_from_first_start"
    }
}
