/*
 * Builds and migrates VendorListState bit sets from ConsentVendorData. createFrom and
 * createDefault both go through buildConsentInfo, with every grant flag on or every flag off.
 * update either builds a fresh state or, when an old state exists, runs merge and then resets the
 * consent sets. merge carries earlier choices onto a new vendor list: it keeps the purpose bits
 * when the old specification version is 3 and rebuilds them otherwise. Every set comes from
 * createVendorBitSet and treats ids as 1-based indices.
 */
package consent.vendorlist

import app.consent.GdprState
import app.log.ConsentLogs
import app.util.EasyBitSet
import app.util.ReadOnlyBitSet
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import java.util.logging.Level

/**
 * Factory for building [VendorListState] from vendor data, handling GDPR state
 * and vendor list specification migrations.
 */
internal object ConsentInfoFactory : VendorListFactory {

    /**
     * Returns a set sized vendorCount. When defaultValue is false the set stays empty and
     * selectedVendors is ignored. When it is true, the method marks each selected id, or every id
     * from 1 to vendorCount if selectedVendors is null. Example: vendorCount 3 with no selection
     * gives bits 1, 2 and 3, while vendorCount 0 gives an empty set.
     */
    private fun createVendorBitSet(
        vendorCount: Int,
        defaultValue: Boolean,
        selectedVendors: Set<Number>? = null
    ): EasyBitSet {
        val bitSet = EasyBitSet(vendorCount)
        if (defaultValue) {
            if (selectedVendors != null) {
                selectedVendors.forEach {
                    val id = it.toInt()
                    // An id above vendorCount is only logged; it is still written just below. An
                    // id equal to vendorCount is in range.
                    if (id > vendorCount) {
                        val log = ConsentLogs.logger
                        if (log.isEnabled) {
                            log.delegate.log(
                                Level.WARNING,
                                "Can't create EasyBitSet with id=$id selected, maxId=$vendorCount"
                            )
                        }
                    }
                    bitSet[id] = true
                }
            } else {
                (1..vendorCount).forEach {
                    bitSet[it] = true
                }
            }
        }
        return bitSet
    }

    /**
     * Each flag decides whether its set gets the listed ids or stays empty. Purpose sets are sized
     * by the highest purpose id, and vendor sets by the highest vendor id. The set built as
     * disclosedVendors always passes true, so it gets consentVendorIds or defaultConsentVendorIds
     * and is never left empty by a flag.
     */
    private fun buildConsentInfo(
        vendorListData: ConsentVendorData,
        allVendorsAllPurposes: Boolean,
        allVendorsAllFeatures: Boolean,
        allVendorsAllSpecialFeatures: Boolean,
        allVendorsAllLegFeatures: Boolean
    ): VendorListState {
        val maxVendorId = ConsentPurposeIds.maxPurposeId(vendorListData.purposeIds)
        val vendors = vendorListData.disclosedVendors

        val maxVendorForConsentId = ConsentPurposeIds.maxVendorId(vendors)

        val specification = vendorListData.specificationVersion
        val vendorListVersion = vendorListData.vendorListVersion

        val purposesBitSet = createVendorBitSet(
            maxVendorId, allVendorsAllPurposes, ConsentPurposeIds.purposeConsentIds
        )
        val vendorLegIntsBitSet = createVendorBitSet(
            maxVendorId, allVendorsAllFeatures, ConsentPurposeIds.purposeLegIntIds
        )

        val disclosedVendors = createVendorBitSet(
            maxVendorForConsentId,
            true,
            if (allVendorsAllSpecialFeatures) {
                ConsentPurposeIds.consentVendorIds(vendors)
            } else {
                ConsentPurposeIds.defaultConsentVendorIds(vendors)
            }
        )
        // Marks every listed vendor whatever the flags, so even createDefault records the full
        // vendor list.
        val allVendors = EasyBitSet(maxVendorForConsentId).also { bitSet ->
            vendors.forEach {
                bitSet[it.id] = true
            }
        }
        val vendorsBitSet = createVendorBitSet(
            maxVendorForConsentId,
            allVendorsAllLegFeatures,
            ConsentPurposeIds.legIntVendorIds(vendors)
        )

        return VendorListState(
            specification,
            vendorListVersion,
            purposesBitSet,
            vendorLegIntsBitSet,
            disclosedVendors,
            allVendors,
            vendorsBitSet
        )
    }

    /**
     * In both branches, a vendor keeps consent only if it is a consent vendor in the new list, had
     * consent before, and either shares a consented purpose or is a default consent vendor. It
     * keeps its leg-int bit only if it is a leg-int vendor, had the bit before, and shares a
     * leg-int purpose. REJECTED skips this loop, which leaves every vendor bit empty.
     */
    override fun merge(
        state: GdprState,
        oldInfo: VendorListState,
        newVendorListData: ConsentVendorData
    ): VendorListState {
        val oldVendorLegInts = oldInfo.vendorsLegInt
        val oldPurposesLegInts = oldInfo.purposesLegInt
        val oldPurposes = oldInfo.purposesConsent
        val oldDisclosedVendors = oldInfo.disclosedVendors
        val oldVendorConsents = oldInfo.vendorsConsent

        val newVendors = newVendorListData.disclosedVendors
        val oldSpecification = oldInfo.specificationVersion

        // Same specification: purpose bits are kept, only vendor data is migrated
        return if (oldSpecification == 3) {
            // Both id sets are derived from newVendors, so a vendor that is no longer a consent or
            // leg-int vendor in the new list loses that bit.
            val oldVendorConsentIds = ConsentPurposeIds.consentVendorIds(newVendors)
            val oldLegIntsIds = ConsentPurposeIds.legIntVendorIds(newVendors)

            val newMaxVendorConsentId = ConsentPurposeIds.maxVendorId(newVendors)
            val newVendorsConsent = createVendorBitSet(newMaxVendorConsentId, false)
            val newVendorLegInts = createVendorBitSet(newMaxVendorConsentId, false)

            if (state != GdprState.REJECTED) {
                newVendors.forEach { vendor ->
                    val vendorId = vendor.id
                    // Vendors whose id is past the old consent set's length are skipped and stay
                    // unset. Example: with an old length of 10, new vendor 12 starts without
                    // consent.
                    if (vendorId <= oldVendorConsents.length) {
                        val hasOldConsent = oldVendorConsentIds.contains(vendorId) &&
                            oldVendorConsents[vendorId] &&
                            vendor.purposes.hasAtLeastOneId(oldPurposes)

                        newVendorsConsent[vendorId] = hasOldConsent ||
                            (
                                oldVendorConsentIds.contains(vendorId) &&
                                    oldVendorConsents[vendorId] &&
                                    ConsentPurposeIds.defaultConsentVendorIds(newVendors).contains(vendorId)
                                )

                        newVendorLegInts[vendorId] = oldLegIntsIds.contains(vendorId) &&
                            oldVendorLegInts[vendorId] &&
                            vendor.legIntPurposes.hasAtLeastOneId(oldPurposesLegInts)
                    }
                }
            }

            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(
                    Level.CONFIG,
                    "[Migrate] vendorList ${oldInfo.vendorListVersion} -> ${newVendorListData.vendorListVersion}"
                )
            }

            // Sized by the new highest vendor id, so ids past it are dropped.
            val newDisclosedVendors = filterDisclosedVendors(
                oldDisclosedVendors,
                newVendors,
                maxVendorId = newMaxVendorConsentId
            )
            if (log.isEnabled) {
                log.delegate.log(
                    Level.CONFIG,
                    "[Migrate] disclosedVendors $oldDisclosedVendors -> $newDisclosedVendors"
                )
            }

            // copy keeps specificationVersion and both purpose sets from oldInfo; only the version
            // and the three vendor sets are replaced.
            oldInfo.copy(
                vendorListVersion = newVendorListData.vendorListVersion,
                vendorsConsent = newVendorsConsent,
                disclosedVendors = newDisclosedVendors,
                vendorsLegInt = newVendorLegInts
            )
        } else {
            val oldVendorConsentIdsSet = ConsentPurposeIds.consentVendorIds(newVendors)
            val oldLegIntsIdsSet = ConsentPurposeIds.legIntVendorIds(newVendors)

            val newMaxVendorConsentId = ConsentPurposeIds.maxVendorId(newVendors)
            val newVendorsConsent = createVendorBitSet(newMaxVendorConsentId, false)
            val newVendorLegInts = createVendorBitSet(newMaxVendorConsentId, false)

            val newMaxVendorId = ConsentPurposeIds.maxPurposeId(newVendorListData.purposeIds)
            val newPurposesBitSet = createVendorBitSet(newMaxVendorId, false)
            val newVendorLegIntsBitSet = createVendorBitSet(newMaxVendorId, false)

            // ACCEPTED grants every listed purpose; any other state, REJECTED included, keeps only
            // the old bit. Example: old purposes 1 and 3 with purposeConsentIds 1, 2 and 3 give 1
            // and 3 for PARTIAL, and all three for ACCEPTED.
            val allSpecialFeatureSelected = state == GdprState.ACCEPTED

            ConsentPurposeIds.purposeConsentIds.forEach {
                newPurposesBitSet[it] = allSpecialFeatureSelected || oldPurposes[it]
            }
            ConsentPurposeIds.purposeLegIntIds.forEach {
                newVendorLegIntsBitSet[it] = allSpecialFeatureSelected || oldPurposesLegInts[it]
            }

            // Unlike the other branch, the vendor checks here compare against the rebuilt purpose
            // sets.
            if (state != GdprState.REJECTED) {
                newVendors.forEach { vendor ->
                    val vendorId = vendor.id
                    if (vendorId <= oldVendorConsents.length) {
                        val hasOldConsent = oldVendorConsentIdsSet.contains(vendorId) &&
                            oldVendorConsents[vendorId] &&
                            vendor.purposes.hasAtLeastOneId(newPurposesBitSet)

                        newVendorsConsent[vendorId] = hasOldConsent ||
                            (
                                oldVendorConsentIdsSet.contains(vendorId) &&
                                    oldVendorConsents[vendorId] &&
                                    ConsentPurposeIds.defaultConsentVendorIds(newVendors).contains(vendorId)
                                )

                        newVendorLegInts[vendorId] = oldLegIntsIdsSet.contains(vendorId) &&
                            oldVendorLegInts[vendorId] &&
                            vendor.legIntPurposes.hasAtLeastOneId(newVendorLegIntsBitSet)
                    }
                }
            }

            val log = ConsentLogs.logger
            if (log.isEnabled) {
                log.delegate.log(
                    Level.CONFIG,
                    "[Migrate] specification $oldSpecification -> ${newVendorListData.specificationVersion}"
                )
            }

            if (log.isEnabled) {
                log.delegate.log(Level.CONFIG, "[Migrate] purposes $oldPurposes -> $newPurposesBitSet")
            }

            if (log.isEnabled) {
                log.delegate.log(Level.CONFIG, "[Migrate] legInt $oldPurposesLegInts -> $newVendorLegIntsBitSet")
            }

            val newDisclosedVendors = filterDisclosedVendors(
                oldDisclosedVendors,
                newVendors,
                maxVendorId = newMaxVendorConsentId
            )
            if (log.isEnabled) {
                log.delegate.log(
                    Level.CONFIG,
                    "[Migrate] disclosedVendors $oldDisclosedVendors -> $newDisclosedVendors"
                )
            }

            // Builds a new state that takes specificationVersion from the new data.
            VendorListState(
                newVendorListData.specificationVersion,
                newVendorListData.vendorListVersion,
                newPurposesBitSet,
                newVendorLegIntsBitSet,
                newVendorsConsent,
                newDisclosedVendors,
                newVendorLegInts
            )
        }
    }

    /**
     * True when any purpose's id is set in bitSet; an empty purpose list gives false.
     */
    private fun List<PurposeData>.hasAtLeastOneId(bitSet: ReadOnlyBitSet): Boolean =
        any { purposeData -> bitSet[purposeData.id] }

    override fun createFrom(vendorListData: ConsentVendorData): VendorListState {
        return buildConsentInfo(
            vendorListData,
            allVendorsAllPurposes = true,
            allVendorsAllFeatures = true,
            allVendorsAllSpecialFeatures = true,
            allVendorsAllLegFeatures = true
        )
    }

    /**
     * Purpose and vendor leg-int sets stay empty, but the vendor consent set still gets the
     * default consent vendor ids.
     */
    override fun createDefault(vendorListData: ConsentVendorData): VendorListState {
        return buildConsentInfo(
            vendorListData,
            allVendorsAllPurposes = false,
            allVendorsAllFeatures = false,
            allVendorsAllSpecialFeatures = false,
            allVendorsAllLegFeatures = false
        )
    }

    /**
     * Sizes come from the new data and are used by both branches. With oldInfo, merge runs as
     * PARTIAL so earlier leg-int choices carry over. Then purpose consents are cleared and vendor
     * consents are reset to the default consent vendors. Without oldInfo, the fresh state grants
     * the listed leg-int purposes and vendors, no purpose consent and the default vendor consents,
     * plus a set marking every vendor.
     */
    override fun update(
        vendorListData: ConsentVendorData,
        oldInfo: VendorListState?
    ): VendorListState {
        val maxVendorId = ConsentPurposeIds.maxPurposeId(vendorListData.purposeIds)
        val vendors = vendorListData.disclosedVendors
        val maxVendorForConsentId = ConsentPurposeIds.maxVendorId(vendors)
        return if (oldInfo != null) {
            merge(
                GdprState.PARTIAL,
                oldInfo,
                vendorListData
            ).copy(
                purposesConsent = createVendorBitSet(maxVendorId, false),
                vendorsConsent = createVendorBitSet(
                    maxVendorForConsentId,
                    true,
                    selectedVendors = ConsentPurposeIds.defaultConsentVendorIds(vendors)
                )
            )
        } else {
            val purposesLegInt = createVendorBitSet(
                maxVendorId,
                true,
                selectedVendors = ConsentPurposeIds.purposeLegIntIds
            )
            val vendorsLegInt = createVendorBitSet(
                maxVendorForConsentId,
                true,
                selectedVendors = ConsentPurposeIds.legIntVendorIds(vendors)
            )
            val purposesConsent = createVendorBitSet(maxVendorId, false)
            val vendorsConsent = createVendorBitSet(
                maxVendorForConsentId,
                true,
                selectedVendors = ConsentPurposeIds.defaultConsentVendorIds(vendors)
            )
            val allVendors = EasyBitSet(maxVendorForConsentId).also { bitSet ->
                vendors.forEach {
                    bitSet[it.id] = true
                }
            }
            VendorListState(
                vendorListData.specificationVersion,
                vendorListData.vendorListVersion,
                purposesConsent,
                purposesLegInt,
                vendorsConsent,
                allVendors,
                vendorsLegInt
            )
        }
    }

    /**
     * Returns null when oldDisclosedVendors is null. Otherwise each new vendor whose id is within
     * the old set's length copies its old bit. Vendors missing from the new list drop out, and
     * vendors past the old length start unset. Example: an old length of 5 with bits 2 and 4, and
     * new vendors 2, 3 and 7, give only bit 2.
     */
    fun filterDisclosedVendors(
        oldDisclosedVendors: ReadOnlyBitSet?,
        newVendors: List<ConsentVendorEntry>,
        maxVendorId: Int
    ): EasyBitSet? {
        // Old info may have no disclosed vendors at all
        val disclosedVendors = oldDisclosedVendors ?: return null
        return createVendorBitSet(maxVendorId, false).apply {
            newVendors.forEach { vendor ->
                val vendorId = vendor.id
                if (vendorId <= disclosedVendors.length) {
                    set(vendorId, disclosedVendors[vendorId])
                }
            }
        }
    }
}
