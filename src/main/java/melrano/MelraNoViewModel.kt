/*
 * Drives the ad preferences screen. On creation it publishes a list holding only the intro row. A
 * coroutine then fetches the vendor list and GDPR state, fills the shared cache when needed,
 * builds the full row list and publishes it again. The rows are mutable objects kept in
 * currentItems: toggles, expansion and link clicks change those objects and the cache, then repost
 * the list through items. Saving copies the cache into the consent manager, clears the cache and
 * closes the screen, while accept-all grants everything instead. Saving, accept-all and purpose
 * details each clear canNavigate from BaseViewModel before they act.
 */
package melrano

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import adsbool.AdsBoolPartnerState
import bits.ConsentBits
import com.lorrafen.jigsaw.puzzles.R
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsUpdate as AnalyticsConsentState
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.lorrafen.consent2.ui.base.navigation.LinkAction
import consent2.ConsentMap
import consent2.ConsentStore as AdPrefsCache
import consent.adprefs.AdPrefsEvent
import iab.IabItem as AdPrefsItem
import iab.ExpandableItem as Expandable
import consent.adprefs.navigation.AdPrefsNavigator
import consent.base.BaseViewModel
import gdpr.ConsentState as GdprState
import consent.logger.ConsentLogger
import consent.manager.ConsentFlow
import consent.navigation.AdPrefsOpenMode
import consent.resources.ResourceProvider
import consentstate.ConsentSnapshot
import consent.vendorlist.VendorIds
import consent.vendorlist.VendorListData
import consent.vendorlist.VendorListProvider
import consent.vendorlist.VendorListState
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import log.ConsentLog
import melrano.FeatureItemData as MelraNoFeatureData
import melrano.MelraNoDividerData.Companion.DIVIDER as MelraNoFooterData
import melrano.MelraNoTitleData.Companion.TITLE as MelraNoIntroData
import melrano.PurposeGroupItemData as MelraNoStackData
import melrano.SpecialPurposeItemData as MelraNoSpecialPurposeData
import partnerconsent.AgapPartnerView
import util.combine

class MelraNoViewModel(
    private val consentManager: ConsentFlow,
    private val vendorListProvider: VendorListProvider,
    navigator: AdPrefsNavigator,
    internal val resourceProvider: ResourceProvider,
    internal val logger: ConsentLogger,
    private val savedState: SavedStateHandle,
    val melraNoCache: AdPrefsCache,
    private val melraNoOpenMode: AdPrefsOpenMode
) : BaseViewModel<AdPrefsNavigator>(navigator) {

    val isProcessing = MutableLiveData(false)
    val processing: LiveData<Boolean> = isProcessing
    internal val isEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val enabled: LiveData<Boolean> = isEnabled

    /**
     * The list every publish sends out. Rows are changed in place, so a republish sends the same
     * list instance with altered rows.
     */
    internal var currentItems: List<AdPrefsItem> = emptyList()
    private val mutableItems: MutableLiveData<List<AdPrefsItem>> = MutableLiveData()
    val items: LiveData<List<AdPrefsItem>> = mutableItems

    /**
     * Back-end of event; the only event posted in this class is AdPrefsEvent.Back.
     */
    internal val mutableEvent: MutableLiveData<AdPrefsEvent> = MutableLiveData()
    val event: LiveData<AdPrefsEvent> = mutableEvent

    /**
     * Initializes the ViewModel.
     */
    init {
        // The intro row is shown right away, so the screen has content while the vendor list
        // loads.
        currentItems = listOf(MelraNoIntroData)
        publishItems()

        viewModelScope.launch {
            // Builds the full item list once the vendor list and consent state are available.
            val gdprState = consentManager.getGdprConsent().state
            try {
                // The fetch may use the cache, is given 3000 ms and may fall back; await suspends
                // the coroutine until the Rx source delivers.
                currentItems = buildItems(
                    vendorListProvider.fetchVendorList(useCache = true, timeoutMs = 3000, allowFallback = true).await(),
                    gdprState,
                    melraNoOpenMode
                )
            } catch (throwable: Exception) {
                // If the fetch or the build throws, currentItems keeps the intro-only list, and
                // the publish below still runs.
                ConsentLog.warning("Error retrieving vendor list: " + throwable.message)
            }
            publishItems()
        }
    }

    /**
     * Builds the items shown on the screen: intro, header, purposes with the stack,
     * special purposes, features and the footer.
     */
    private suspend fun buildItems(
        vendorList: VendorListData,
        gdprState: GdprState,
        openMode: AdPrefsOpenMode
    ): List<AdPrefsItem> {
        // The cache is refilled when it is empty or was filled for another vendor list version.
        if (!melraNoCache.isInitialized || savedState.get<Int>("vendor_list_version") != vendorList.version) {
            // The version is kept in the SavedStateHandle. After recreation with the same version,
            // the filled cache is reused and not refilled. The handle returns null on first use,
            // so the check above forces a fill then. Example: cache filled for version 41 and a
            // list with version 42 means a refill.
            savedState["vendor_list_version"] = vendorList.version
            melraNoCache.initialize(
                vendorList,
                vendorList.vendors,
                emptyList(),
                emptyList(),
                consentManager.getPrivacyConsent().analyticsList.items,
                consentSnapshot(gdprState),
                consentManager.getPrivacyConsent().current(),
                AgapPartnerView(ConsentMap(), 1),
                gdprState == GdprState.UNKNOWN
            )
        }

        // The header's state combines every cached purpose's consent through loadSelected.
        val headerItems =
            listOf<AdPrefsItem>(MelraNoIntroData) + MelraNoHeaderData(loadSelected()) + MelraNoLabelData(R.string.eb_consent_ad_prefs_purposes)
        // Rows start expanded only in SHOW_LEGITIMATE_INTEREST mode, and only where the purpose
        // has a legitimate interest.
        val legIntVisible = openMode == AdPrefsOpenMode.SHOW_LEGITIMATE_INTEREST

        val purposeItems = ArrayList<AdPrefsItem>()
        // Purpose 1 gets its own row outside the stack. It is not filtered by the cache's
        // purposeIds, and its legitimate interest selection starts as false.
        val firstPurpose = vendorList.purposes.firstOrNull { it.id == 1 }
        if (firstPurpose != null) {
            val id = firstPurpose.id
            purposeItems.add(
                PurposeItemData(
                    legIntVisible && melraNoCache.legIntPurposeIds.contains(id),
                    melraNoCache.purposesConsent.get(id),
                    melraNoCache.legIntPurposeIds.contains(id),
                    false,
                    firstPurpose
                )
            )
        }
        // Only the stack with id 42 is shown; without it, no stack row is added.
        val stack = vendorList.stacks.firstOrNull { it.id == 42 }
        if (stack != null) {
            val purposesConsent = melraNoCache.purposesConsent
            // The stack's state combines all its purposes, while its child rows keep only those
            // found in the cache's purposeIds. Example: consents true and false give null.
            val stackSelected = stack.purposes.map { purposesConsent.get(it.id) }.combine()
            val stackPurposes = stack.purposes
                .filter { melraNoCache.purposeIds.contains(it.id) }
                .map { purpose ->
                    val id = purpose.id
                    val legIntAvailable = melraNoCache.legIntPurposeIds.contains(id)
                    PurposeItemData(
                        legIntVisible && legIntAvailable,
                        melraNoCache.purposesConsent.get(id),
                        legIntAvailable,
                        melraNoCache.legIntPurposesConsent.get(id),
                        purpose
                    )
                }.toCollection(ArrayList())
            purposeItems.add(
                MelraNoStackData(legIntVisible, stackSelected, stack.id, stack.name, stack.description, stackPurposes)
            )
        }
        // Row order: intro, header, purposes label, purpose 1, stack, special purposes label,
        // special purposes, features label, features, footer.
        val purposeSection = headerItems + purposeItems + MelraNoLabelData(R.string.eb_consent_ad_prefs_special_purposes)

        // Special purposes and features are limited to the ids listed in VendorIds.
        val specialPurposeItems = vendorList.specialPurposes
            .filter { VendorIds.specialPurposeIds.contains(it.id) }
            .map { MelraNoSpecialPurposeData(it.id, it.name, it.description, it) }
        val specialPurposeSection = purposeSection + specialPurposeItems + MelraNoLabelData(R.string.eb_consent_ad_prefs_features)

        val featureItems = vendorList.features
            .filter { VendorIds.allFeatureIds.contains(it.id) }
            .map { MelraNoFeatureData(featureData = it) }
        return specialPurposeSection + featureItems + MelraNoFooterData
    }

    override fun onBackPressed() {
        // With unsaved changes, Back is posted as an event instead of leaving. If canNavigate is
        // false, the press does nothing.
        if (melraNoCache.isConsentChanged) {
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
            // This blocks a second tap from opening the details twice. The screen sets the flag
            // back when it shows again.
            canNavigate = false
            // The log call runs before navigating, once per accepted tap.
            logger.logPurposeDetailsOpened()
            navigator.router.showPurposeDetails(purposeData)
        }
    }

    /** Shows the list of all the partners. */
    fun openPartners() = navigator.router.showPartners()

    /**
     * Applies the selected consent values and leaves the screen.
     */
    fun saveConsent() {
        if (canNavigate) {
            canNavigate = false
            // beginUpdate comes before the three writes below, and notifyConsentChanged comes only
            // after all of them.
            consentManager.gdprConsent().beginUpdate()

            // The pair's two halves are passed as the last two arguments of the GDPR update.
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
            // toMap copies the selection's consents into maps for the analytics state.
            val analyticsConsent = AnalyticsConsentState(
                analyticsState.purposeConsents.toMap(), analyticsState.legIntConsents.toMap()
            )
            consentManager.analyticsConsent().update(
                melraNoCache.analyticsPurposes(), analyticsConsent
            )
            // Clearing comes after every read from the cache above.
            melraNoCache.clear()

            consentManager.notifyConsentChanged()
            navigator.router.closeScreen()
        }
    }

    /** Save and exit. */
    fun submitChanges() = saveConsent()

    /**
     * Accepts every purpose, vendor and analytics service, and leaves the consent screens.
     */
    fun acceptAll() {
        if (canNavigate) {
            canNavigate = false
            // The cache's selections are not written here; the cache is cleared and the grant
            // replaces them.
            consentManager.grantPrivacyConsent()
            melraNoCache.clear()
            navigator.router.exit()
        }
    }

    /**
     * The consent the cache starts from: the purposes and vendors are on unless the GDPR consent
     * was rejected; no ads partner is chosen yet.
     */
    private fun consentSnapshot(gdprState: GdprState): ConsentSnapshot {
        // Only REJECTED turns the bits off; UNKNOWN or any other state starts with everything on.
        // -1L sets every bit and 0L none. The sixth field is always 0.
        val granted = gdprState != GdprState.REJECTED
        // A local function, so every field gets its own ConsentBits object and none is shared.
        fun bits() = ConsentBits(if (granted) -1L else 0L, 3)
        return ConsentSnapshot(
            VendorListState(-1, -1, bits(), bits(), bits(), ConsentBits(0, 3), bits()),
            AdsBoolPartnerState(emptyMap())
        )
    }

    /**
     * A link in the description: open_leg_int opens every row with a legitimate interest.
     */
    fun onLinkClicked(action: String) {
        // Any other link action is ignored.
        if (LinkAction.parse(action) != LinkAction.ScreenAction.open_leg_int) {
            return
        }
        for (item in currentItems) {
            when (item) {
                is MelraNoStackData -> {
                    // Within a stack, each child with a legitimate interest is expanded. The stack
                    // itself is expanded only if at least one such child exists. Nothing is ever
                    // collapsed here.
                    val legIntPurposes = item.purposes.filter { purpose -> purpose.legIntAvailable }
                    var changed = false
                    for (purpose in legIntPurposes) {
                        purpose.isExpanded = true
                        changed = true
                    }
                    if (changed) {
                        item.isExpanded = true
                    }
                }

                is PurposeItemData -> {
                    if (item.legIntAvailable) {
                        item.isExpanded = true
                    }
                }
            }
        }
        // One publish follows all the changes.
        publishItems()
    }

    /**
     * Push updated list of items to UI.
     */
    internal fun publishItems() {
        // LiveData.setValue must run on the main thread. The callers here are UI callbacks and
        // viewModelScope, which uses the main dispatcher.
        mutableItems.value = currentItems
    }

    /**
     * Combined selection of all cached purposes: true or false when all agree, else null.
     */
    private fun loadSelected(): Boolean? {
        val purposeIds = melraNoCache.purposeIds
        val purposesConsent = melraNoCache.purposesConsent
        // Example: cached purposes 1, 2, 3 with consents true, true, false give null.
        return purposeIds.map { purposesConsent.get(it) }.combine()
    }

    /**
     * Toggle purpose selected state.
     */
    fun togglePurpose(item: PurposeItemData) {
        // The new state comes from the row's flag, not from the cache.
        val newState = !item.isSelected
        val purposeId = item.purposeData.id
        // The cache is written first so loadSelected below sees the new value.
        melraNoCache.purposesConsent.set(purposeId, newState)
        // Requires the full list: with the intro-only list there is no header, and the cast
        // throws.
        val header = currentItems.firstOrNull {
            it is MelraNoHeaderData
        } as MelraNoHeaderData
        header.isSelected = loadSelected()

        // Update state for purpose with toggled state
        item.isSelected = newState
        // A purpose can also be a stack child. Its child row and the stack's combined state are
        // updated too. Example: children 2 and 3 at false and true, with 2 toggled on, make the
        // stack true.
        currentItems.filterIsInstance<MelraNoStackData>().forEach { stack ->
            val stackItem = stack.purposes.firstOrNull { it.purposeData.id == purposeId }
            if (stackItem != null) {
                stackItem.isSelected = newState
                val purposesConsent = melraNoCache.purposesConsent
                stack.isSelected = stack.purposes.map { purposesConsent.get(it.purposeData.id) }.combine()
            }
        }
        publishItems()
        // Any manual toggle is a change: the vendors follow the purposes again.
        melraNoCache.updateConsent(false)
    }

    /**
     * Expand/Collapse item.
     */
    fun toggleExpanded(item: Expandable) {
        // Only the row's flag changes; the list is not rebuilt, just republished.
        val newState = !item.isExpanded
        item.isExpanded = newState
        publishItems()
    }
}
