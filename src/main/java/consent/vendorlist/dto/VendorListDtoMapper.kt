/*
 * Turns the parsed vendor list into VendorListData. Purposes, special purposes, features and data
 * categories first become id-keyed maps; stacks and vendors then resolve their id lists against
 * those maps, and any entry without an id is dropped. Missing versions become -1, missing texts
 * become empty strings, and vendors come out sorted by id.
 */
package consent.vendorlist.dto

import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import consent.vendorlist.StackData
import consent.vendorlist.VendorData
import consent.vendorlist.VendorListData
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** Turns the parsed vendor list into [VendorListData], the vendors' ids resolved to entries. */
class VendorListDtoMapper {

    fun toVendorListData(language: String, dto: VendorListDto): VendorListData {
        // These are built before the stacks and vendors, which look their ids up in them.
        val purposes = entries(dto.purposes)
        val specialPurposes = entries(dto.specialPurposes)
        val features = entries(dto.features)
        val dataCategories = entries(dto.dataCategories)
        return VendorListData(
            specificationVersion = dto.gvlSpecificationVersion ?: -1,
            version = dto.vendorListVersion ?: -1,
            language = language,
            purposes = purposes.values.toList(),
            specialPurposes = specialPurposes.values.toList(),
            features = features.values.toList(),
            stacks = dto.stacks.orEmpty().values.mapNotNull { stack ->
                StackData(stack.id ?: return@mapNotNull null, stack.name.orEmpty(), stack.description.orEmpty(), pick(purposes, stack.purposes))
            },
            vendors = dto.vendors.orEmpty().values.mapNotNull { vendor ->
                val url = vendor.urls.orEmpty().firstOrNull { it.langId == language.substringBefore('-') } ?: vendor.urls?.firstOrNull()
                // With language "pt-BR", the URL whose langId is "pt" is chosen. When none
                // matches, the first URL is used, and with no URLs both links are empty.
                VendorData(
                    id = vendor.id ?: return@mapNotNull null,
                    name = vendor.name.orEmpty(),
                    purposes = pick(purposes, vendor.purposes),
                    specialPurposes = pick(specialPurposes, vendor.specialPurposes),
                    features = pick(features, vendor.features),
                    legIntPurposes = pick(purposes, vendor.legIntPurposes),
                    flexiblePurposes = pick(purposes, vendor.flexiblePurposes),
                    dataCategories = pick(dataCategories, vendor.dataDeclaration),
                    storageRetention = vendor.cookieMaxAgeSeconds,
                    policyUrl = url?.privacy.orEmpty(),
                    legIntClaimUrl = url?.legIntClaim.orEmpty(),
                    deletedTimestamp = vendor.deletedDate?.let(::parseTime),
                )
            }.sortedBy { it.id },
        )
    }

    /**
     * Entries without an id are dropped. When two entries share an id, the one later in the list
     * stays in the map, and the map's values keep ascending id order.
     */
    private fun entries(map: Map<String, PurposeDto>?): Map<Int, PurposeData> =
        map.orEmpty().values.mapNotNull { entry ->
            entry.id?.let { PurposeData(it, entry.name.orEmpty(), entry.description.orEmpty()) }
        }.sortedBy { it.id }.associateBy { it.id }

    /** The entries of [ids], in their order; an id the list does not define has no name (the filter drops its vendor). */
    private fun pick(known: Map<Int, PurposeData>, ids: List<Int>?): ArrayList<PurposeData> =
        ids.orEmpty().mapTo(ArrayList()) { known[it] ?: PurposeData(it, "", "") }

    /**
     * A text that does not match the pattern gives null instead of an error, so deletedTimestamp
     * stays null.
     */
    private fun parseTime(time: String): Long? =
        runCatching {
            // The Z is matched only as a literal, so it is the UTC time zone set here that makes
            // the time read as UTC. A time with milliseconds fails the match.
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(time)?.time
        }.getOrNull()
}
