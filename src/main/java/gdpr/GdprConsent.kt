package gdpr

import android.content.SharedPreferences
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import sync.SyncResult

/** The GDPR (ads) consent. */
enum class ConsentState {
    UNKNOWN,
    ACCEPTED,
    REJECTED,
    PARTIAL
}

interface GdprConsent {
    val state: ConsentState
    val changes: Observable<Unit>
}

/** The GDPR consent kept in [preferences], with the vendor list version it was given for and the server's last answer. */
class GdprConsentImpl(private val preferences: SharedPreferences) : GdprConsent {

    private val changed = PublishSubject.create<Unit>()

    override val changes: Observable<Unit> = changed

    override val state: ConsentState
        get() = preferences.getString(STATE, null)?.let(ConsentState::valueOf) ?: ConsentState.UNKNOWN

    /** The vendor list version the consent stands for. */
    val version: Int get() = preferences.getInt(VERSION, 0)

    /** Keeps [state], given for the vendor list saved now. */
    fun applyConsentState(state: ConsentState) {
        preferences.edit().putString(STATE, state.name)
            .putInt(VERSION, preferences.getInt(VENDOR_LIST_VERSION, 0).coerceAtLeast(0)).apply()
        changed.onNext(Unit)
    }

    /** Keeps the server's per-vendor answer to the last sync. */
    fun saveSyncResult(result: SyncResult) {
        preferences.edit().putString(SYNC_RESULT, result.consentAds.toString()).apply()
    }

    fun clear() {
        preferences.edit().remove(STATE).remove(SYNC_RESULT).apply()
        changed.onNext(Unit)
    }

    private companion object {
        const val STATE = "gdpr_state"
        const val VERSION = "gdpr_vendor_list_version"
        const val VENDOR_LIST_VERSION = "vendor_list_version"
        const val SYNC_RESULT = "gdpr_sync_result"
    }
}
