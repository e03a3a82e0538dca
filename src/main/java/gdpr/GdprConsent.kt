package gdpr

import android.content.SharedPreferences
import consentstate.ConsentSnapshot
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

    private var pending: SharedPreferences.Editor? = null

    /** The next updates are kept together, at [endUpdate]. */
    fun beginUpdate() {
        pending = preferences.edit()
    }

    /** The player's choice: the vendors consented and by legitimate interest, and [state], for the [snapshot]'s vendor list. */
    fun update(vendors: Set<Int>, legIntVendors: Set<Int>, snapshot: ConsentSnapshot, state: ConsentState) {
        editor().putString(STATE, state.name).putInt(VERSION, snapshot.vendorListState.vendorListVersion.coerceAtLeast(0))
            .putString(VENDORS, vendors.joinToString(",")).putString(LEG_INT_VENDORS, legIntVendors.joinToString(","))
    }

    /** The ads partners' choice, which the consent's snapshot holds: by name, and by id. */
    fun update(partners: Map<String, Boolean>, partnerIds: Map<Int, Boolean>) {
        editor().putString(PARTNERS, partners.entries.joinToString(",")).putString(PARTNER_IDS, partnerIds.entries.joinToString(","))
    }

    /** Keeps the updates since [beginUpdate] and tells the listeners once. */
    fun endUpdate() {
        pending?.apply()
        pending = null
        changed.onNext(Unit)
    }

    private fun editor() = pending ?: preferences.edit().also { pending = it }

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
        const val VENDORS = "gdpr_vendors"
        const val LEG_INT_VENDORS = "gdpr_leg_int_vendors"
        const val PARTNERS = "gdpr_partners"
        const val PARTNER_IDS = "gdpr_partner_ids"
    }
}
