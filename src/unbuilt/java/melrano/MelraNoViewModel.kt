package melrano

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsConsentState
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.adprefs.AdPrefsCache
import consent.adprefs.AdPrefsEvent
import consent.adprefs.AdPrefsItem
import consent.adprefs.Expandable
import consent.adprefs.navigation.AdPrefsNavigator
import consent.base.BaseViewModel
import consent.config.ConsentConfig
import consent.gdpr.GdprState
import consent.lat.LatProvider
import consent.logger.ConsentLogger
import consent.manager.ConsentFlow
import consent.navigation.AdPrefsOpenMode
import consent.resources.ResourceProvider
import consent.state.ConsentSnapshot
import consent.state.ConsentStatus
import consent.util.combineSelection
import consent.vendorlist.VendorIds
import consent.vendorlist.VendorListData
import kotlinx.coroutines.launch

/**
 * Backs the ad preferences screen by building its item list from the vendor list and cached
 * consent choices, and writing those choices back on save.
 */
internal class MelraNoViewModel(
    private val consentManager: ConsentFlow,
    latProvider: LatProvider,
    navigator: AdPrefsNavigator,
    private val resourceProvider: ResourceProvider,
    private val uiConfig: MelraNoUiConfig,
    private val logger: ConsentLogger,
    private val savedState: SavedStateHandle,
    val melraNoCache: AdPrefsCache,
    private val melraNoOpenMode: AdPrefsOpenMode
) : BaseViewModel<AdPrefsNavigator>(navigator) {

    val isProcessing = MutableLiveData(false)
    val processing: LiveData<Boolean> = isProcessing
    private val isEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val enabled: LiveData<Boolean> = isEnabled

    private var currentItems: List<AdPrefsItem> = emptyList()
    private val mutableItems: MutableLiveData<List<AdPrefsItem>> = MutableLiveData()
    val items: LiveData<List<AdPrefsItem>> = mutableItems

    private val mutableEvent: MutableLiveData<AdPrefsEvent> = MutableLiveData()
    val event: LiveData<AdPrefsEvent> = mutableEvent

    /**
     * Initializes the ViewModel.
     */
    init {
        // Only the intro item is published at first, so the screen has content while the suspend
        // calls below are still running.
        currentItems = listOf(MelraNoIntroData)
        publishItems()

        viewModelScope.launch {
            // Builds the full item list once the vendor list and consent state are available.
            val gdprConsent = consentManager.gdprConsent()
            // This replaces the whole list, including the intro published in init.
            currentItems = buildItems(
                gdprConsent.awaitVendorList(),
                gdprConsent.snapshot(),
                gdprConsent.status(),
                gdprConsent.vendors(),
                consentManager.config(),
                consentManager.gdprState(),
                melraNoOpenMode
            )
            publishItems()
        }
    }

    /**
     * Builds the items shown on the screen: intro, header, purposes with the stack,
     * special purposes, features and the footer.
     */
    private suspend fun buildItems(
        vendorList: VendorListData,
        snapshot: ConsentSnapshot,
        status: ConsentStatus,
        vendors: List<*>,
        config: ConsentConfig,
        gdprState: GdprState,
        openMode: AdPrefsOpenMode
    ): List<AdPrefsItem> {
        // The cache is refilled when it is empty or was filled for another vendor list version.
        if (!melraNoCache.isInitialized() || savedState.get<Int>("vendor_list_version") != vendorList.version) {
            // The version is kept in the SavedStateHandle so that, for the same vendor list, a
            // recreated ViewModel reuses the filled cache instead of refilling it.
            savedState["vendor_list_version"] = vendorList.version
            melraNoCache.initialize(
                resourceProvider,
                vendorList,
                consentManager.gdprConsent().state().consents,
                consentManager.gdprConsent().state().legIntConsents,
                vendors,
                consentManager.analyticsConsent().analyticsList.items,
                snapshot,
                gdprState,
                config,
                status == ConsentStatus.UNKNOWN
            )
        }

        // This is built after the cache fill above, because loadSelected reads purpose consent
        // from the cache.
        val headerItems =
            listOf<AdPrefsItem>(MelraNoIntroData) + MelraNoHeaderData(loadSelected()) + MelraNoTitleData(2131951841)
        val legIntVisible = openMode == AdPrefsOpenMode.SHOW_LEGITIMATE_INTEREST

        val purposeItems = ArrayList<AdPrefsItem>()
        // Only purpose 1 is listed on its own. Every other purpose appears only through stack 42
        // below. Its legIntSelected always starts as false.
        val firstPurpose = vendorList.purposes.firstOrNull { it.id == 1 }
        if (firstPurpose != null) {
            val id = firstPurpose.id
            purposeItems.add(
                PurposeItemData(
                    legIntVisible && VendorIds.legIntPurposes.contains(id),
                    melraNoCache.getPurposesConsent().get(id),
                    VendorIds.legIntPurposes.contains(id),
                    false,
                    firstPurpose
                )
            )
        }
        val stack = vendorList.stacks.firstOrNull { it.id == 42 }
        if (stack != null) {
            val purposesConsent = melraNoCache.getPurposesConsent()
            // The stack selection combines every purpose in the stack, but only purposes known to
            // the cache are listed under it. A stack can therefore show a mixed state because of a
            // purpose that is not visible.
            val stackSelected = combineSelection(stack.purposes.map { purposesConsent.get(it.id) })
            val stackPurposes = stack.purposes
                .filter { melraNoCache.purposeIds().contains(it.id) }
                .map { purpose ->
                    val id = purpose.id
                    val legIntAvailable = VendorIds.legIntPurposes.contains(id)
                    PurposeItemData(
                        legIntVisible && legIntAvailable,
                        melraNoCache.getPurposesConsent().get(id),
                        legIntAvailable,
                        melraNoCache.getLegIntConsent().get(id),
                        purpose
                    )
                }
            purposeItems.add(
                MelraNoStackData(legIntVisible, stackSelected, stack.id, stack.name, stack.description, stackPurposes)
            )
        }
        val purposeSection = headerItems + purposeItems + MelraNoTitleData(2131951842)

        val specialPurposeItems = vendorList.specialPurposes
            .filter { VendorIds.specialPurposes.contains(it.id) }
            .map { MelraNoSpecialPurposeData(it.id, it.name, it.description, it) }
        val specialPurposeSection = purposeSection + specialPurposeItems + MelraNoTitleData(2131951830)

        val featureItems = vendorList.features
            .filter { VendorIds.features.contains(it.id) }
            .map { MelraNoFeatureData(it) }
        return specialPurposeSection + featureItems + MelraNoFooterData
    }

    override fun onBackPressed() {
        // With unsaved changes, a Back event goes to the UI instead of leaving. With none, the
        // screen closes directly.
        if (melraNoCache.hasChanges()) {
            if (canNavigate) {
                mutableEvent.value = AdPrefsEvent.Back
            }
        } else {
            // Default action.
            super.onBackPressed()
        }
    }

    /**
     * On purpose clicked.
     */
    fun openPurposeDetails(purposeData: PurposeData) {
        if (canNavigate) {
            // This blocks a second tap from opening the details twice. Nothing in this class sets
            // the flag back.
            canNavigate = false
            logger.logPurposeDetailsOpened()
            navigator.router.showPurposeDetails(purposeData)
        }
    }

    /**
     * Applies the selected consent values and leaves the screen.
     */
    fun saveConsent() {
        if (canNavigate) {
            canNavigate = false
            // All consent stores are updated between beginUpdate and notifyConsentChanged, so
            // listeners are told once, after every store has its new values.
            consentManager.gdprConsent().beginUpdate()

            val snapshot = melraNoCache.consentSnapshot().get()
            consentManager.gdprConsent().update(
                melraNoCache.consentedVendors(),
                melraNoCache.legIntVendors(),
                snapshot.first, snapshot.second
            )
            consentManager.partnerConsent().update(
                melraNoCache.partnerConsents(),
                melraNoCache.partnerLegInts()
            )
            val analyticsState = melraNoCache.analyticsSelection().state
            // toMap copies the maps, so the saved analytics state does not depend on the cache's
            // maps cleared below.
            val analyticsConsent = AnalyticsConsentState(
                analyticsState.purposeConsents.toMap(), analyticsState.legIntConsents.toMap()
            )
            consentManager.analyticsConsent().update(
                melraNoCache.analyticsPurposes(), analyticsConsent
            )
            // The cache is cleared only after every store has read from it.
            melraNoCache.clear()

            consentManager.notifyConsentChanged()
            navigator.router.closeScreen()
        }
    }

    /**
     * Push updated list of items to UI.
     */
    private fun publishItems() {
        mutableItems.value = currentItems
    }

    /**
     * Combined selection of all cached purposes: true or false when all agree, else null.
     */
    private fun loadSelected(): Boolean? {
        val purposeIds = melraNoCache.purposeIds()
        val purposesConsent = melraNoCache.getPurposesConsent()
        return combineSelection(purposeIds.map { purposesConsent.get(it) })
    }

    /**
     * Toggle purpose selected state.
     */
    fun togglePurpose(item: PurposeItemData) {
        // The new state is derived from the item, not from the switch, so the item must mirror
        // what the switch shows.
        val newState = !item.isSelected
        val purposeId = item.purposeData.id
        melraNoCache.getPurposesConsent().set(purposeId, newState)
        // The header must already be in currentItems, as it is after buildItems. The cast fails
        // when no header is found.
        val header = currentItems.firstOrNull {
            it is MelraNoHeaderData
        } as MelraNoHeaderData
        // The header is recomputed after the cache write above. Otherwise it would combine the old
        // value.
        header.isSelected = loadSelected()

        // Update state for purpose with toggled state
        item.isSelected = newState
        // Each stack holding this purpose has its own selection recomputed. For example, a stack
        // with selections true and false becomes null.
        currentItems.filterIsInstance<MelraNoStackData>().forEach { stack ->
            val stackItem = stack.purposes.firstOrNull { it.purposeData.id == purposeId }
            if (stackItem != null) {
                stackItem.isSelected = newState
                val purposesConsent = melraNoCache.getPurposesConsent()
                stack.isSelected = combineSelection(stack.purposes.map { purposesConsent.get(it.purposeData.id) })
            }
        }
        publishItems()
        // Any manual toggle marks the cache as no longer holding default choices.
        melraNoCache.setDefault(false)
    }

    /**
     * Expand/Collapse item.
     */
    fun toggleExpanded(item: Expandable) {
        val newState = !item.isExpanded
        // Items are changed in place and the same list is republished. LiveData still notifies
        // observers even though the reference is unchanged.
        item.isExpanded = newState
        publishItems()
    }
}
