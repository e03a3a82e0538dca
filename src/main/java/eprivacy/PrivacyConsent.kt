/*
 * Keeps the e-privacy analytics consent in shared preferences as a state name plus two per-service
 * maps, one for services that require consent and one for personal use. Every write goes through
 * update, clear or reset, and each emits on changes so observers can reread. The maps are stored
 * as comma-joined name=value text by write and parsed back by read.
 */
package eprivacy

import android.content.SharedPreferences
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsUpdate
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import preference.Preference
import region.Region
import region.RegionProvider

enum class AnalyticsState {
    UNKNOWN,
    ACCEPTED,
    REJECTED,
    PARTIAL
}

class PrivacyConsentSettings(private val preferences: SharedPreferences) {
    fun legIntConsent(): Preference = Preference(preferences, "eprivacy_leg_int_set")
}

class AnalyticsList(val items: List<AnalyticsData>)

/** The e-privacy consent to the analytics services; it applies in the EU. */
class PrivacyConsent(private val preferences: SharedPreferences, private val regionProvider: RegionProvider) {

    private val changed = PublishSubject.create<Unit>()

    val changes: Observable<Unit> = changed

    val settings = PrivacyConsentSettings(preferences)

    val analyticsList = AnalyticsList(AnalyticsData.values().toList())

    val state: AnalyticsState
        get() = preferences.getString(STATE, null)?.let(AnalyticsState::valueOf) ?: AnalyticsState.UNKNOWN

    fun isEnabled(): Boolean = regionProvider.region == Region.EU

    fun current(): AnalyticsUpdate = AnalyticsUpdate(read(CONSENT), read(PERSONAL))

    /**
     * Picks the consent map when the service requires consent, else the personal map, and reads
     * both maps afresh on each call; a missing entry counts as not allowed.
     */
    fun isAllowed(data: AnalyticsData): Boolean = (if (data.requiresConsent) current().consent else current().personal)[data] == true

    fun update(state: AnalyticsState, update: AnalyticsUpdate) {
        preferences.edit().putString(STATE, state.name)
            .putString(CONSENT, write(update.consent)).putString(PERSONAL, write(update.personal)).apply()
        // Marks the legitimate-interest preference as set alongside every update, clear included;
        // reset leaves it as it is.
        settings.legIntConsent().set(true)
        changed.onNext(Unit)
    }

    /** The GDPR consent given covers the services: each is allowed. */
    fun clear() = update(AnalyticsState.ACCEPTED, AnalyticsUpdate(analyticsList.items.associateWith { true }, analyticsList.items.associateWith { true }))

    /** The choice is forgotten, to be asked again. */
    fun reset() {
        preferences.edit().remove(STATE).remove(CONSENT).remove(PERSONAL).apply()
        changed.onNext(Unit)
    }

    /**
     * Parses text such as A=true,B=false; pieces lacking '=' are dropped, so an absent key gives
     * an empty map, and an unknown service name makes valueOf throw.
     */
    private fun read(key: String): Map<AnalyticsData, Boolean> =
        preferences.getString(key, null).orEmpty().split(",").filter { it.contains("=") }
            .associate { AnalyticsData.valueOf(it.substringBefore("=")) to it.substringAfter("=").toBoolean() }

    private fun write(values: Map<AnalyticsData, Boolean>) = values.entries.joinToString(",") { "${it.key.name}=${it.value}" }

    private companion object {
        const val STATE = "eprivacy_state"
        const val CONSENT = "eprivacy_consent"
        const val PERSONAL = "eprivacy_personal"
    }
}
