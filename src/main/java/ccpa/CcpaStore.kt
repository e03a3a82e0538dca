package ccpa

import android.content.SharedPreferences

enum class CcpaState {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}

/** The CCPA choice kept in [preferences]; nothing in this build asks it, so it stays unknown. */
class CcpaStore(private val preferences: SharedPreferences) {
    val state: CcpaState
        get() = preferences.getString(KEY, null)?.let(CcpaState::valueOf) ?: CcpaState.UNKNOWN

    private companion object {
        const val KEY = "ccpa_state"
    }
}
