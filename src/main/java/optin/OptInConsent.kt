package optin

import android.content.SharedPreferences
import com.lorrafen.consent.Consent
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import region.Region

enum class OptInState {
    UNKNOWN,
    ACCEPTED,
    REJECTED
}

/** The opt-in consent some regions ask for before any personal data is used. */
class OptInConsent(private val preferences: SharedPreferences) {
    private val changed = PublishSubject.create<Unit>()

    val changes: Observable<Unit> = changed

    val state: OptInState
        get() = preferences.getString(KEY, null)?.let(OptInState::valueOf) ?: OptInState.UNKNOWN

    fun set(state: OptInState) {
        preferences.edit().putString(KEY, state.name).apply()
        changed.onNext(Unit)
    }

    /** Asked again. */
    fun clear() {
        preferences.edit().remove(KEY).apply()
        changed.onNext(Unit)
    }

    /** Refused without asking (a silent reject). */
    fun reset() = set(OptInState.REJECTED)

    /** In an opt-in [region], the older consent module's granted consent (101 or more) carries over. */
    fun migrate(region: Region) {
        if (region != Region.OPT_IN) return
        val older = runCatching { Consent.getInstance().settings.consentState.blockingFirst() }.getOrNull() ?: return
        if (older >= 101) set(OptInState.ACCEPTED)
    }

    private companion object {
        const val KEY = "opt_in_state"
    }
}
