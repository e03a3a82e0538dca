package consent2

import adsbool.AdsBoolPartner
import adsbool.AdsBoolPartnerState
import agap.AgapPartner
import analyticsstate.AnalyticsSnapshot
import analyticsstate.AnalyticsState
import bits.ConsentBits
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsConsentMaps
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consentconfig.ConsentConfig
import consentstate.ConsentSnapshot
import app.consent.GdprState
import coroutines.ConsentDispatchers
import firebase.FirebaseFlags
import kotlinx.coroutines.withContext
import partnerconsent.AgapPartnerView
import partnerconsent.ConsentStatus
import util.combine
import consent.vendorlist.ConsentPurposeIds
import consent.vendorlist.ConsentVendorData
import consent.vendorlist.ConsentVendorEntry
import consent.vendorlist.VendorListState

class ConsentStore: ConsentRepository {
    override lateinit var iabToAgapPartnerMap: Map<Int, Int>
    private lateinit var requiredVendorIds: Set<Int>

    override val purposeIds: Set<Int> = ConsentPurposeIds.purposeIds

    override lateinit var purposesConsent: ConsentBits

    override val purposesConsentStatus: GdprState
        get() {
            // If either purpose group is mixed, combine() yields null and the status is PARTIAL.
            // If both are uniform but disagree, e.g. purposes all true and leg-int all false, the
            // status is also PARTIAL.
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

    override val legIntPurposeIds: Set<Int> = ConsentPurposeIds.legIntPurposeIds

    override lateinit var legIntPurposesConsent: ConsentBits

    override lateinit var selectableVendorIds: Set<Int>

    override lateinit var vendorList: List<ConsentVendorEntry>

    override lateinit var vendorsConsent: ConsentBits

    private lateinit var selectableLegIntVendorIds: Set<Int>

    override lateinit var legIntVendorsConsent: ConsentBits

    private lateinit var disclosedVendors: ConsentBits

    override lateinit var adsBoolPartnerList: List<AdsBoolPartner>
    override lateinit var adsBoolPartnersConsent: ConsentMap<String, AdsBoolPartner>

    override lateinit var agapPartnerList: List<AgapPartner>
    override lateinit var agapPartnerConsent: ConsentMap<Int, AgapPartner>

    override lateinit var analyticsList: List<AnalyticsData>
    override lateinit var selectableAnalytics: Set<AnalyticsData>
    private lateinit var lockedAnalyticsConsent: MutableMap<AnalyticsData, Boolean>
    override lateinit var analyticsConsent: MutableMap<AnalyticsData, Boolean>

    override lateinit var selectableLegIntAnalytics: Set<AnalyticsData>
    private lateinit var lockedAnalyticsLegIntConsent: MutableMap<AnalyticsData, Boolean>
    override lateinit var analyticsLegIntConsent: MutableMap<AnalyticsData, Boolean>

    private var modifiedVendorsConsent = false
    private var modifiedAnalyticsConsent = false

    override val analyticsConsentStatus: AnalyticsState
        get() {
            // A selectable type with no entry counts as not consented.
            val types = selectableAnalytics
                .map { analyticsConsent[it] ?: false }
                .combine()
            if(types == null) return AnalyticsState.PARTIAL

            // Only entries already in the map are checked, so with no selectable leg-int entries
            // legInt is true.
            val legInt = analyticsLegIntConsent
                .filterKeys { it in selectableLegIntAnalytics }
                .all { it.value }

            return when (listOf(types, legInt).combine()) {
                true -> AnalyticsState.ACCEPTED
                false -> AnalyticsState.REJECTED
                null -> AnalyticsState.PARTIAL
            }
        }

    override fun createAnalyticsSnapshot(): AnalyticsSnapshot =
        AnalyticsSnapshot(AnalyticsConsentMaps(analyticsConsent, analyticsLegIntConsent))

    private var policyVersion = -1
    override var settings: ConsentVendorData? = null

    override val isConsentChanged: Boolean
        get() {
            // Before initialize nothing counts as changed, even if consent values differ.
            if(!isInitialized) return false

            val snapshot = createSnapshot()
            return savedConsentSnapshot != snapshot
                    || savedAnalyticsConsent != analyticsConsent
                    || savedAgapPartnerView != agapPartnerView
        }

    /**
     * A partner with no entry counts as rejected.
     */
    override val agapPartnerStatus: ConsentStatus get() =
        agapPartnerList.map { agapPartnerConsent[it.id] ?: false }
            .combine().let {
                when (it) {
                    true -> ConsentStatus.ACCEPTED
                    false -> ConsentStatus.REJECTED
                    null -> ConsentStatus.PARTIAL
                }
            }

    override var isInitialized: Boolean = false

    override suspend fun initialize(
        config: ConsentConfig,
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
        // Every field is assigned on the background dispatcher, and isInitialized is set last so
        // it reads true only once the lists and saved state are in place.
        withContext(ConsentDispatchers.background) {
            settings = vendorData
            vendorList = vendors
            adsBoolPartnerList = adsBoolPartners
            agapPartnerList = agapPartners
            analyticsList = analytics
            savedConsentSnapshot = consentSnapshot
            savedAgapPartnerView = agapView
            isInitialized = true
        }
    }

    override fun setVendorsConsent(vendorIds: Set<Int>, enabled: Boolean) {
        // This marks vendors as modified, so updateConsent stops rewriting vendorsConsent from
        // purposes.
        vendorIds.forEach { vendorId -> vendorsConsent[vendorId] = enabled }
        modifiedVendorsConsent = true
    }

    override fun setVendorConsent(vendor: ConsentVendorEntry, enabled: Boolean) {
        vendorsConsent[vendor.id] = enabled
        modifiedVendorsConsent = true
    }

    override fun setLegIntVendorConsent(vendor: ConsentVendorEntry, enabled: Boolean) {
        legIntVendorsConsent[vendor.id] = enabled
        modifiedVendorsConsent = true
    }

    override fun setAnalyticsConsent(analytics: AnalyticsData, enabled: Boolean) {
        // The locked value keeps the user's choice, so updateConsent can bring it back after
        // purposes change.
        lockedAnalyticsConsent[analytics] = enabled
        analyticsConsent[analytics] = enabled

        modifiedAnalyticsConsent = true
    }

    override fun setAnalyticsLegIntConsent(analytics: AnalyticsData, enabled: Boolean) {
        // The locked value keeps the user's choice, so updateConsent can bring it back after
        // purposes change.
        lockedAnalyticsLegIntConsent[analytics] = enabled
        analyticsLegIntConsent[analytics] = enabled

        modifiedAnalyticsConsent = true
    }

    override fun setAdsBoolPartnerConsent(adsBoolPartner: AdsBoolPartner, enabled: Boolean) {
        // store as both locked and current value and mark the map as changed
        adsBoolPartnersConsent.apply {
            lockedConsent[adsBoolPartner.name] = enabled
            consent[adsBoolPartner.name] = enabled
            isChanged = true
        }
    }

    override fun setAgapPartnerConsent(partner: AgapPartner, enabled: Boolean) {
        // store as both locked and current value and mark the map as changed
        agapPartnerConsent.apply {
            lockedConsent[partner.id] = enabled
            consent[partner.id] = enabled
            isChanged = true
        }
    }

    /**
     * A fresh view is built on every read over the live map. isConsentChanged compares it with the
     * saved view.
     */
    override val agapPartnerView: AgapPartnerView get() = AgapPartnerView(agapPartnerConsent, 1)
    private var savedAgapPartnerView: AgapPartnerView? = null

    private var savedConsentSnapshot: ConsentSnapshot? = null
    private var savedAnalyticsConsent: Map<AnalyticsData, Boolean>? = null

    // Remembers whether Firebase consent was ever granted; true when it is no longer granted now
    override fun isFirebaseConsentRevoked(): Boolean {
        FirebaseFlags.wasEnabled = FirebaseFlags.wasEnabled
                || (savedAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false)
        val firebaseConsent = analyticsConsent[AnalyticsData.FIREBASE]
        return FirebaseFlags.wasEnabled && firebaseConsent != true
    }

    // Like isFirebaseConsentRevoked, but only when the current value differs from the saved one
    override fun isFirebaseConsentJustRevoked(): Boolean {
        val savedFirebaseConsent = savedAnalyticsConsent?.get(AnalyticsData.FIREBASE) ?: false
        val firebaseConsent = analyticsConsent[AnalyticsData.FIREBASE]
        FirebaseFlags.wasEnabled = FirebaseFlags.wasEnabled || savedFirebaseConsent
        // Saved true and current false gives true. Saved false and current false gives false even
        // when wasEnabled is already set.
        val unchanged = savedFirebaseConsent == firebaseConsent
        return FirebaseFlags.wasEnabled && firebaseConsent != true && !unchanged
    }

    /**
     * This snapshot of the current state is compared with savedConsentSnapshot to detect changes.
     */
    override fun createSnapshot(): ConsentSnapshot =
        ConsentSnapshot(
            VendorListState(
                gdpr = settings?.gdpr ?: 3,
                cmpId = policyVersion,
                purposes = purposesConsent,
                legIntPurposes = legIntPurposesConsent,
                vendors = vendorsConsent,
                disclosedVendors = disclosedVendors,
                legIntVendors = legIntVendorsConsent
            ),
            AdsBoolPartnerState(adsBoolPartnersConsent)
        )

    override fun updateConsent(sendStatistics: Boolean) {
        // Clearing the flags sends the recompute below down the purpose-derived branches, which
        // discards per-item choices.
        if (sendStatistics) {
            modifiedVendorsConsent = false
            modifiedAnalyticsConsent = false
        }

        // With no required purpose ids, all() is true.
        val purposesAccepted = ConsentPurposeIds.requiredPurposeIds
            .all { purposesConsent[it] }

        //Partners
        adsBoolPartnersConsent.update(
            values = adsBoolPartnerList,
            idSelector = AdsBoolPartner::name,
            globalState = purposesAccepted,
            resetChanged = sendStatistics
        )

        // Agap values set here can be overwritten by the analytics and vendor steps below. The
        // last write for an agap id wins, so vendor mappings override analytics.
        agapPartnerConsent.update(
            values = agapPartnerList,
            idSelector = AgapPartner::id,
            globalState = purposesAccepted,
            resetChanged = sendStatistics
        )

        //Analytics
        if (!modifiedAnalyticsConsent) {
            // Both the locked and the current value follow the purposes, so earlier per-item
            // choices are replaced.
            analyticsList.forEach { dataType ->
                val globalAccepted = selectableAnalytics.contains(dataType)
                        && dataType.purposes.all { purposesConsent[it] }

                lockedAnalyticsConsent[dataType] = globalAccepted
                analyticsConsent[dataType] = globalAccepted
                dataType.agapId?.let { agapId ->
                    agapPartnerConsent.setValue(globalAccepted, agapId)
                }

                // This branch only ever sets leg-int consent to true. Entries that are already
                // true stay true when their purposes are withdrawn.
                if(selectableLegIntAnalytics.contains(dataType)
                    && dataType.legIntPurposes.all { purposesConsent[it] }) {

                    lockedAnalyticsLegIntConsent[dataType] = true
                    analyticsLegIntConsent[dataType] = true
                }
            }
        } else {
            // The current value needs both purpose permission and the locked user choice. The
            // locked value is left alone, so the choice comes back if the purposes are granted
            // again.
            analyticsList.forEach { dataType ->
                val globalAccepted = selectableAnalytics.contains(dataType)
                        && dataType.purposes.all { purposesConsent[it] }
                        && (lockedAnalyticsConsent[dataType] ?: false)

                analyticsConsent[dataType] = globalAccepted
                dataType.agapId?.let { agapId ->
                    agapPartnerConsent.setValue(globalAccepted, agapId)
                }

                val legIntAccepted = selectableLegIntAnalytics.contains(dataType)
                        && dataType.legIntPurposes.all { purposesConsent[it] }

                analyticsLegIntConsent[dataType] = legIntAccepted
                        && (lockedAnalyticsLegIntConsent[dataType] ?: false)
            }
        }

        //GDPR

        if (!modifiedVendorsConsent) {
            // This step reads iabToAgapPartnerMap and requiredVendorIds, which must be assigned
            // before updateConsent runs.
            vendorList.forEach { vendor ->
                val globalAccepted = selectableVendorIds.contains(vendor.id) &&
                        vendor.purposeList.any { purposesConsent[it.id] }

                // Required vendors get consent even when their purposes are rejected or they are
                // not selectable.
                val finalAccepted = globalAccepted || requiredVendorIds.contains(vendor.id)
                vendorsConsent[vendor.id] = finalAccepted

                iabToAgapPartnerMap[vendor.id]?.let {
                    agapPartnerConsent.setValue(finalAccepted, it)
                }

                // Leg-int ids from either list are looked up in the purpose leg-int bits.
                val locAccepted = vendor.legIntPurposeList.any { legIntPurposesConsent[it.id] }
                        || vendor.legIntVendorList.any { legIntPurposesConsent[it.id] }

                legIntVendorsConsent[vendor.id] = locAccepted
            }
        } else {
            // Vendor bits keep the user's edits. Only vendors mapped to agap partners are
            // recomputed, so that the agap consent stays in step with the purposes.
            vendorList.filter { iabToAgapPartnerMap.containsKey(it.id) }
                .forEach { vendor ->
                    val globalAccepted = selectableVendorIds.contains(vendor.id)
                            && vendor.purposeList.any { purposesConsent[it.id] }

                    val finalAccepted = globalAccepted || requiredVendorIds.contains(vendor.id)

                    iabToAgapPartnerMap[vendor.id]?.let {
                        agapPartnerConsent.setValue(finalAccepted, it)
                    }
                }
        }
    }

    override fun clear() {
        isInitialized = false
        savedConsentSnapshot = null
        savedAnalyticsConsent = null

        // This resets the store for reuse. After clear, isConsentChanged returns false until
        // initialize runs again.
        purposesConsent = ConsentBits(0, 3)
        legIntPurposesConsent = ConsentBits(0, 3)

        modifiedVendorsConsent = false
        selectableVendorIds = emptySet()
        vendorsConsent = ConsentBits(0, 3)
        selectableLegIntVendorIds = emptySet()
        legIntVendorsConsent = ConsentBits(0, 3)

        adsBoolPartnerList = emptyList()
        // These maps are cleared in place, so they must have been assigned before clear. Reading
        // an unassigned lateinit property throws.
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
    }
}
