/*
 * Keeps the analytics consent in shared preferences under one key and signals subscribers after
 * each set.
 */
package analyticsconsent

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

enum class AnalyticsConsentState {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}

/** The analytics consent outside the EU. */
class AnalyticsConsent(private val preferences: SharedPreferences) {
    private val changed = PublishSubject.create<Unit>()

    val changes: Observable<Unit> = changed

    /**
     * This is read from preferences on every access, so it shows the last set; when nothing is
     * stored it gives UNKNOWN.
     */
    val state: AnalyticsConsentState
        get() = preferences.getString(KEY, null)?.let(AnalyticsConsentState::valueOf) ?: AnalyticsConsentState.UNKNOWN

    fun set(state: AnalyticsConsentState) {
        preferences.edit().putString(KEY, state.name).apply()
        // This is signalled even when the state did not change, and it carries no value, so
        // subscribers read state themselves.
        changed.onNext(Unit)
    }

    private companion object {
        const val KEY = "analytics_consent_state"
    }
}
