/*
 * Holds the player's in-progress ad-preference choices and keeps them consistent with one another.
 * initialize loads the vendor list, partners, analytics and saved consent, and it must run before
 * anything else because every field starts empty. After that, the setters record the player's
 * edits. updateConsent then recomputes the dependent values from the purpose bits: ads partners,
 * agap partners, analytics and vendors, in that order. Per-area "modified" flags and "locked"
 * copies decide whether an earlier edit survives a recompute. The state getters and createSnapshot
 * read the result, and isConsentChanged compares it with what initialize saved.
 */
package consent2

import adsbool.AdsBoolPartner
import adsbool.AdsBoolPartnerState
import agap.AgapPartner
import eprivacy.AnalyticsState
import bits.ConsentBits
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsUpdate as AnalyticsSnapshot
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentstate.ConsentSnapshot
import gdpr.ConsentState as GdprState
import coroutines.AppDispatchers
import firebase.FirebaseFlags
import java.util.function.Supplier
import kotlinx.coroutines.withContext
import partnerconsent.AgapPartnerView
import gdpr.ConsentState as ConsentStatus
import util.combine
import consent.vendorlist.VendorData as ConsentVendorEntry
import consent.vendorlist.VendorIds
import consent.vendorlist.VendorListData as ConsentVendorData
import consent.vendorlist.VendorListState

/**
 * The ad preferences the player is choosing: purposes, vendors, ads partners and analytics, filled
 * from the vendor list and the consent given so far; every field holds an empty value until
 * [initialize].
 */
class ConsentStore {
    /**
     * Maps a vendor id to an agap partner id; updateConsent copies each mapped vendor's accepted
     * value onto that agap partner.
     */
    var iabToAgapPartnerMap: Map<Int, Int> = emptyMap()
    /**
     * Vendors whose consent updateConsent forces to true while vendor consent is unmodified,
     * whatever the purpose bits say.
     */
    private var requiredVendorIds: Set<Int> = emptySet()

    /** The vendor list's purposes. */
    var purposeIds: Set<Int> = emptySet()
        private set

    /**
     * Indexed by purpose id; basicPurposeIds and each analytics type's purposes are read from here
     * during updateConsent.
     */
    var purposesConsent: ConsentBits = ConsentBits(0, 3)

    /**
     * Combines two group results, one from purposeIds over purposesConsent and one from
     * legIntPurposeIds over legIntPurposesConsent. Example: if both groups come back true the
     * state is ACCEPTED, and if one is true and the other false the outer combine gives null, so
     * PARTIAL.
     */
    val purposesConsentStatus: GdprState
        get() {
            // A null from combine() on either group returns PARTIAL at once, without looking at
            // the other group.
            val purposes = purposeIds.map { purposesConsent[it] }
                .combine() ?: return GdprState.PARTIAL
            val legIntPurposes = legIntPurposeIds.map { legIntPurposesConsent[it] }
                .combine() ?: return GdprState.PARTIAL
            return when (listOf(purposes, legIntPurposes).combine()) {
                true -> GdprState.ACCEPTED
                false -> GdprState.REJECTED
                null -> GdprState.PARTIAL
            }
        }

    /** The purposes a vendor of the list claims by legitimate interest. */
    var legIntPurposeIds: Set<Int> = emptySet()
        private set

    /**
     * Indexed by purpose id. In updateConsent it drives legIntVendorsConsent, through each
     * vendor's legIntPurposes or flexiblePurposes.
     */
    var legIntPurposesConsent: ConsentBits = ConsentBits(0, 3)

    /**
     * Only vendors in this set can be accepted through their purposes in updateConsent; the others
     * are accepted only if they are required.
     */
    var selectableVendorIds: Set<Int> = emptySet()

    var vendorList: List<ConsentVendorEntry> = emptyList()

    /**
     * Indexed by vendor id. updateConsent overwrites it only while modifiedVendorsConsent is
     * false.
     */
    var vendorsConsent: ConsentBits = ConsentBits(0, 3)

    private var selectableLegIntVendorIds: Set<Int> = emptySet()

    var legIntVendorsConsent: ConsentBits = ConsentBits(0, 3)

    /**
     * One bit is set per vendor id in the list; it goes into each snapshot unchanged.
     */
    private var disclosedVendors: ConsentBits = ConsentBits(0, 3)

    var adsBoolPartnerList: List<AdsBoolPartner> = emptyList()
    /**
     * Keyed by partner name. Setters write both the consent and the lockedConsent entries and mark
     * the map as changed.
     */
    var adsBoolPartnersConsent: ConsentMap<String, AdsBoolPartner> = ConsentMap()

    var agapPartnerList: List<AgapPartner> = emptyList()
    var agapPartnerConsent: ConsentMap<Int, AgapPartner> = ConsentMap()

    var analyticsList: List<AnalyticsData> = emptyList()
    var selectableAnalytics: Set<AnalyticsData> = emptySet()
    /**
     * Holds the player's own analytics choices. After an edit, updateConsent ANDs the recomputed
     * value with this map, so an "off" survives purpose changes, and an "on" takes effect only
     * while the purposes allow it.
     */
    private var lockedAnalyticsConsent: MutableMap<AnalyticsData, Boolean> = LinkedHashMap()
    var analyticsConsent: MutableMap<AnalyticsData, Boolean> = LinkedHashMap()

    var selectableLegIntAnalytics: Set<AnalyticsData> = emptySet()
    private var lockedAnalyticsLegIntConsent: MutableMap<AnalyticsData, Boolean> = LinkedHashMap()
    var analyticsLegIntConsent: MutableMap<AnalyticsData, Boolean> = LinkedHashMap()

    /**
     * Set by the vendor setters and cleared by updateConsent(true) or clear. While it is true,
     * vendor and leg-int vendor bits keep the player's edits.
     */
    private var modifiedVendorsConsent = false
    private var modifiedAnalyticsConsent = false

    /**
     * Missing entries count as false. The leg-int part is the all() over the selectable entries,
     * so with none selectable it is true. Example: two selectable types, both true, and no leg-int
     * entries give ACCEPTED.
     */
    val analyticsConsentStatus: AnalyticsState
        get() {
            val types = selectableAnalytics
                .map { analyticsConsent[it] ?: false }
                .combine()
            if(types == null) return AnalyticsState.PARTIAL

            // Only keys present in the map are checked; a selectable leg-int type with no entry
            // does not affect the result.
            val legInt = analyticsLegIntConsent
                .filterKeys { it in selectableLegIntAnalytics }
                .all { it.value }

            return when (listOf(types, legInt).combine()) {
                true -> AnalyticsState.ACCEPTED
                false -> AnalyticsState.REJECTED
                null -> AnalyticsState.PARTIAL
            }
        }

    /**
     * toMap copies both maps, so later edits do not alter a snapshot already made.
     */
    fun createAnalyticsSnapshot(): AnalyticsSnapshot =
        AnalyticsSnapshot(analyticsConsent.toMap(), analyticsLegIntConsent.toMap())

    /**
     * Written into the snapshot's cmpId; it is -1 until initialize sets it.
     */
    private var policyVersion = -1
    var settings: ConsentVendorData? = null

    /**
     * Compares three things with the values saved by initialize: the vendor and partner snapshot,
     * the analytics consent map, and the agap partner view.
     */
    val isConsentChanged: Boolean
        get() {
            // Before initialize, or after clear, nothing counts as changed, even though the fields
            // hold empty values.
            if(!isInitialized) return false

            val snapshot = createSnapshot()
            return savedConsentSnapshot != snapshot
                    || savedAnalyticsConsent != analyticsConsent
                    || savedAgapPartnerView != agapPartnerView
        }

    /**
     * A partner with no entry in agapPartnerConsent counts as rejected.
     */
    val agapPartnerStatus: ConsentStatus get() =
        agapPartnerList.map { agapPartnerConsent[it.id] ?: false }
            .combine().let {
                when (it) {
                    true -> ConsentStatus.ACCEPTED
                    false -> ConsentStatus.REJECTED
                    null -> ConsentStatus.PARTIAL
                }
            }

    var isInitialized: Boolean = false

    /**
     * Runs on the IO dispatcher. It first stores the inputs and the saved state, then derives the
     * id sets, then copies the saved choices into the editable fields. updateConsent runs only
     * after all of that, and isInitialized is set last.
     */
    suspend fun initialize(
        vendorData: ConsentVendorData,
        vendors: List<ConsentVendorEntry>,
        adsBoolPartners: List<AdsBoolPartner>,
        agapPartners: List<AgapPartner>,
        analytics: List<AnalyticsData>,
        consentSnapshot: ConsentSnapshot,
        analyticsSnapshot: AnalyticsSnapshot,
        agapView: AgapPartnerView,
        sendStatistics: Boolean
    ) {
        withContext(AppDispatchers.ioDispatcher) {
            settings = vendorData
            vendorList = vendors
            adsBoolPartnerList = adsBoolPartners
            agapPartnerList = agapPartners
            analyticsList = analytics
            savedConsentSnapshot = consentSnapshot
            savedAgapPartnerView = agapView

            policyVersion = vendorData.specificationVersion
            // LinkedHashSet keeps the list's order and drops duplicate ids, for example those
            // claimed by several vendors.
            purposeIds = vendorData.purposes.mapTo(LinkedHashSet()) { it.id }
            legIntPurposeIds = vendors.flatMapTo(LinkedHashSet()) { vendor -> vendor.legIntPurposes.map { it.id } }
            // Vendors with purposes can be chosen; vendors with only a special purpose are needed.
            selectableVendorIds = VendorIds.getVendorIdsWithSpecialPurposes(vendors)
            requiredVendorIds = VendorIds.getVendorIdsWithSpecialPurposeOnly(vendors)
            selectableLegIntVendorIds = VendorIds.getVendorIdsWithLegIntPurposes(vendors)
            // Sets one bit per vendor present in this list, whatever consent it has.
            disclosedVendors = ConsentBits(0, 3).also { bits -> vendors.forEach { bits[it.id] = true } }
            iabToAgapPartnerMap = emptyMap()
            // A type cannot be in both sets, because one requires requiresConsent and the other
            // its negation, so updateConsent accepts it either by consent or by legitimate
            // interest.
            selectableAnalytics = analytics.filterTo(LinkedHashSet()) { it.isVisible && it.requiresConsent }
            selectableLegIntAnalytics = analytics.filterTo(LinkedHashSet()) { it.isVisible && !it.requiresConsent }

            // The choices so far are copied, so the saved snapshot stays as it was.
            val state = consentSnapshot.vendorListState
            purposesConsent = state.purposes.copy()
            legIntPurposesConsent = state.legIntPurposes.copy()
            vendorsConsent = state.vendors.copy()
            legIntVendorsConsent = state.legIntVendors.copy()
            adsBoolPartnersConsent = ConsentMap<String, AdsBoolPartner>().apply {
                consent.putAll(consentSnapshot.adsBoolPartnerState.consent)
            }
            agapPartnerConsent = ConsentMap<Int, AgapPartner>().apply { consent.putAll(agapView.consent) }
            // The current and locked maps start as separate copies of the same saved values, so
            // the setters and updateConsent can make them diverge.
            analyticsConsent = LinkedHashMap(analyticsSnapshot.consent)
            lockedAnalyticsConsent = LinkedHashMap(analyticsSnapshot.consent)
            analyticsLegIntConsent = LinkedHashMap(analyticsSnapshot.personal)
            lockedAnalyticsLegIntConsent = LinkedHashMap(analyticsSnapshot.personal)
            savedAnalyticsConsent = analyticsConsent.toMap()
            // With sendStatistics true, the modified flags are reset, so every dependent value is
            // recomputed from the purpose bits.
            updateConsent(sendStatistics)
            isInitialized = true
        }
    }

    /**
     * Marking the vendors as modified stops updateConsent from overwriting these bits; from then
     * on it only refreshes mapped agap partners.
     */
    fun setVendorsConsent(vendorIds: Set<Int>, enabled: Boolean) {
        vendorIds.forEach { vendorId -> vendorsConsent[vendorId] = enabled }
        modifiedVendorsConsent = true
    }

    fun setVendorConsent(vendor: ConsentVendorEntry, enabled: Boolean) {
        vendorsConsent[vendor.id] = enabled
        modifiedVendorsConsent = true
    }

    fun setLegIntVendorConsent(vendor: ConsentVendorEntry, enabled: Boolean) {
        legIntVendorsConsent[vendor.id] = enabled
        modifiedVendorsConsent = true
    }

    /**
     * Writing the locked value as well keeps this choice when updateConsent recomputes on the
     * modified path.
     */
    fun setAnalyticsConsent(analytics: AnalyticsData, enabled: Boolean) {
        lockedAnalyticsConsent[analytics] = enabled
        analyticsConsent[analytics] = enabled

        modifiedAnalyticsConsent = true
    }

    fun setAnalyticsLegIntConsent(analytics: AnalyticsData, enabled: Boolean) {
        lockedAnalyticsLegIntConsent[analytics] = enabled
        analyticsLegIntConsent[analytics] = enabled

        modifiedAnalyticsConsent = true
    }

    /**
     * Keyed by name, so two partners with the same name share one entry.
     */
    fun setAdsBoolPartnerConsent(adsBoolPartner: AdsBoolPartner, enabled: Boolean) {
        // store as both locked and current value and mark the map as changed
        adsBoolPartnersConsent.apply {
            lockedConsent[adsBoolPartner.name] = enabled
            consent[adsBoolPartner.name] = enabled
            isChanged = true
        }
    }

    fun setAgapPartnerConsent(partner: AgapPartner, enabled: Boolean) {
        // store as both locked and current value and mark the map as changed
        agapPartnerConsent.apply {
            lockedConsent[partner.id] = enabled
            consent[partner.id] = enabled
            isChanged = true
        }
    }

    /**
     * Built on each read from the live agapPartnerConsent, so it reflects edits made since
     * initialize.
     */
    val agapPartnerView: AgapPartnerView get() = AgapPartnerView(agapPartnerConsent, 1)
    private var savedAgapPartnerView: AgapPartnerView? = null

    private var savedConsentSnapshot: ConsentSnapshot? = null
    /**
     * A copy made at initialize; both Firebase checks read it as the previously granted value.
     */
    private var savedAnalyticsConsent: Map<AnalyticsData, Boolean>? = null

    // Remembers whether Firebase consent was ever granted; true when it is no longer granted now
    fun isFirebaseConsentRevoked(): Boolean {
        FirebaseFlags.wasEnabled = FirebaseFlags.wasEnabled
                || (savedAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false)
        val firebaseConsent = analyticsConsent[AnalyticsData.FIREBASE]
        return FirebaseFlags.wasEnabled && firebaseConsent != true
    }

    // Like isFirebaseConsentRevoked, but only when the current value differs from the saved one
    fun isFirebaseConsentJustRevoked(): Boolean {
        val savedFirebaseConsent = savedAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false
        val firebaseConsent = analyticsConsent[AnalyticsData.FIREBASE]
        FirebaseFlags.wasEnabled = FirebaseFlags.wasEnabled || savedFirebaseConsent
        // Example: saved true and current false gives unchanged false, so the result is true.
        // Saved false and current false gives unchanged true, so the result is false even if
        // wasEnabled was already set. A missing current value (null) never equals the saved
        // Boolean.
        val unchanged = savedFirebaseConsent == firebaseConsent
        return FirebaseFlags.wasEnabled && firebaseConsent != true && !unchanged
    }

    /**
     * The snapshot holds the live ConsentBits and maps rather than copies, so later setter calls
     * are visible through it.
     */
    fun createSnapshot(): ConsentSnapshot =
        ConsentSnapshot(
            VendorListState(
                vendorListVersion = settings?.version ?: -1,
                cmpId = policyVersion,
                purposes = purposesConsent,
                legIntPurposes = legIntPurposesConsent,
                vendors = vendorsConsent,
                disclosedVendors = disclosedVendors,
                legIntVendors = legIntVendorsConsent
            ),
            AdsBoolPartnerState(adsBoolPartnersConsent)
        )

    /**
     * Order matters: partners are updated first, then analytics, then vendors. Each later step may
     * overwrite agap partner values written earlier.
     */
    fun updateConsent(sendStatistics: Boolean) {
        if (sendStatistics) {
            modifiedVendorsConsent = false
            modifiedAnalyticsConsent = false
        }

        // A single false bit among basicPurposeIds makes purposesAccepted false; that value is the
        // global state passed to both partner maps.
        val purposesAccepted = VendorIds.basicPurposeIds
            .all { purposesConsent[it] }

        //Partners
        adsBoolPartnersConsent.update(
            values = adsBoolPartnerList,
            idSelector = AdsBoolPartner::name,
            globalState = purposesAccepted,
            resetChanged = sendStatistics
        )

        // Agap values set here can be overwritten by the analytics and vendor steps below. The
        // last write for an agap id wins, so vendor mappings analytics.
        agapPartnerConsent.update(
            values = agapPartnerList,
            idSelector = AgapPartner::id,
            globalState = purposesAccepted,
            resetChanged = sendStatistics
        )

        //Analytics
        if (!modifiedAnalyticsConsent) {
            // Unmodified path: both the locked and current maps are reset from the purpose bits.
            // Example: a selectable type with purposes 1 and 3, where bit 1 is true and bit 3 is
            // false, becomes false, and so does its agap partner.
            analyticsList.forEach { dataType ->
                val globalAccepted = selectableAnalytics.contains(dataType)
                        && dataType.purposes.all { purposesConsent[it] }

                lockedAnalyticsConsent[dataType] = globalAccepted
                analyticsConsent[dataType] = globalAccepted
                dataType.agapId?.let { agapId ->
                    agapPartnerConsent.setValue(globalAccepted, agapId)
                }

                // Leg-int consent follows its purposes too, both locked and current.
                val legIntAccepted = selectableLegIntAnalytics.contains(dataType)
                    && dataType.legIntPurposes.all { purposesConsent[it] }

                lockedAnalyticsLegIntConsent[dataType] = legIntAccepted
                analyticsLegIntConsent[dataType] = legIntAccepted
            }
        } else {
            // Modified path: only the current map is recomputed, ANDed with the locked choice; a
            // type without a locked entry counts as false.
            analyticsList.forEach { dataType ->
                val globalAccepted = selectableAnalytics.contains(dataType)
                        && dataType.purposes.all { purposesConsent[it] }
                        && (lockedAnalyticsConsent[dataType] ?: false)

                analyticsConsent[dataType] = globalAccepted
                dataType.agapId?.let { agapId ->
                    agapPartnerConsent.setValue(globalAccepted, agapId)
                }

                // As on the unmodified path, this is true only for a selectable leg-int type whose
                // legIntPurposes bits are all set.
                val legIntAccepted = selectableLegIntAnalytics.contains(dataType)
                        && dataType.legIntPurposes.all { purposesConsent[it] }

                analyticsLegIntConsent[dataType] = legIntAccepted
                        && (lockedAnalyticsLegIntConsent[dataType] ?: false)
            }
        }

        //GDPR

        if (!modifiedVendorsConsent) {
            // This step reads iabToAgapPartnerMap and requiredVendorIds, which initialize fills
            // before updateConsent runs.
            vendorList.forEach { vendor ->
                val globalAccepted = selectableVendorIds.contains(vendor.id) &&
                        vendor.purposes.any { purposesConsent[it.id] }

                // Example: vendor 5 is not in selectableVendorIds but is in requiredVendorIds, so
                // it is accepted with every purpose bit false.
                val finalAccepted = globalAccepted || requiredVendorIds.contains(vendor.id)
                vendorsConsent[vendor.id] = finalAccepted

                // Vendors without a mapping leave agap partners alone.
                iabToAgapPartnerMap[vendor.id]?.let {
                    agapPartnerConsent.setValue(finalAccepted, it)
                }

                val locAccepted = vendor.legIntPurposes.any { legIntPurposesConsent[it.id] }
                        || vendor.flexiblePurposes.any { legIntPurposesConsent[it.id] }

                legIntVendorsConsent[vendor.id] = locAccepted
            }
        } else {
            // Vendor bits keep the player's edits here. Only mapped agap partners follow the
            // purposes, plus required vendors, which are forced to true.
            vendorList.filter { iabToAgapPartnerMap.containsKey(it.id) }
                .forEach { vendor ->
                    val globalAccepted = selectableVendorIds.contains(vendor.id)
                            && vendor.purposes.any { purposesConsent[it.id] }

                    val finalAccepted = globalAccepted || requiredVendorIds.contains(vendor.id)

                    iabToAgapPartnerMap[vendor.id]?.let {
                        agapPartnerConsent.setValue(finalAccepted, it)
                    }
                }
        }
    }

    /** The choice to save: its snapshot and the GDPR state it makes. */
    fun consentSnapshot(): Supplier<Pair<ConsentSnapshot, GdprState>> = Supplier { createSnapshot() to purposesConsentStatus }

    /**
     * Walks vendorList in order, so ids come out in list order, and a vendor only in
     * vendorsConsent is left out.
     */
    fun consentedVendors(): Set<Int> = vendorList.filter { vendorsConsent[it.id] }.mapTo(LinkedHashSet()) { it.id }

    fun legIntVendors(): Set<Int> = vendorList.filter { legIntVendorsConsent[it.id] }.mapTo(LinkedHashSet()) { it.id }

    /** The ads partners chosen, by name. */
    fun partnerConsents(): Map<String, Boolean> = adsBoolPartnersConsent.consent.toMap()

    /** The ads partners chosen, by id. */
    fun partnerLegInts(): Map<Int, Boolean> = agapPartnerConsent.consent.toMap()

    /** The analytics choice as it stands, over the cache's maps. */
    fun analyticsSelection() = AnalyticsSelection(AnalyticsSelection.Maps(analyticsConsent, analyticsLegIntConsent))

    /** The analytics consent's state that choice makes. */
    fun analyticsPurposes(): AnalyticsState = analyticsConsentStatus

    /**
     * Restores every field to the state it had before initialize. Calling initialize again
     * afterwards rebuilds everything.
     */
    fun clear() {
        // With this false, isConsentChanged reports no change until the next initialize.
        isInitialized = false
        savedConsentSnapshot = null
        savedAnalyticsConsent = null

        purposesConsent = ConsentBits(0, 3)
        legIntPurposesConsent = ConsentBits(0, 3)

        modifiedVendorsConsent = false
        selectableVendorIds = emptySet()
        vendorsConsent = ConsentBits(0, 3)
        selectableLegIntVendorIds = emptySet()
        legIntVendorsConsent = ConsentBits(0, 3)

        adsBoolPartnerList = emptyList()
        // These maps are cleared in place; they hold an empty map from the start.
        adsBoolPartnersConsent.clear()

        agapPartnerList = emptyList()
        agapPartnerConsent.clear()

        modifiedAnalyticsConsent = false
        analyticsList = emptyList()
        selectableAnalytics = emptySet()
        lockedAnalyticsConsent = LinkedHashMap()
        analyticsConsent = LinkedHashMap()
        selectableLegIntAnalytics = emptySet()
        lockedAnalyticsLegIntConsent = LinkedHashMap()
        analyticsLegIntConsent = LinkedHashMap()

        policyVersion = -1
        settings = null
        vendorList = emptyList()
        purposeIds = emptySet()
        legIntPurposeIds = emptySet()
        requiredVendorIds = emptySet()
        disclosedVendors = ConsentBits(0, 3)
        iabToAgapPartnerMap = emptyMap()
    }
}

/** The analytics choice on the ad preferences: its [state] holds the services' choices. */
class AnalyticsSelection(val state: Maps) {
    /** By consent, and by legitimate interest. */
    class Maps(val purposeConsents: Map<AnalyticsData, Boolean>, val legIntConsents: Map<AnalyticsData, Boolean>)
}
