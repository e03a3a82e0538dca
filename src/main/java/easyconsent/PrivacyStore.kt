package easyconsent

import android.content.SharedPreferences

enum class PrivacyState {
    UNKNOWN,
    ACCEPTED
}

/** The easy consent (the first, simple terms screen): accepted or not yet. */
class PrivacyStore(private val preferences: SharedPreferences) {
    val state: PrivacyState
        get() = if (preferences.getBoolean(KEY, false)) PrivacyState.ACCEPTED else PrivacyState.UNKNOWN

    fun set(state: PrivacyState) {
        preferences.edit().putBoolean(KEY, state == PrivacyState.ACCEPTED).apply()
    }

    private companion object {
        const val KEY = "easy_consent_accepted"
    }
}
