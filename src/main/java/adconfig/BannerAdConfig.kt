package adconfig

import bidding.BidSettings
import com.google.gson.JsonObject
import jsonutils.JsonUtils
import pricing.PriceFloor
import protectconfig.OverlayPlace
import protectconfig.ProtectConfig

/**
 * The banner's part of the config's "ads" section: whether banners show, the mediator's ad unit,
 * the post-bid ad units by price floor ([settings]) and the click protection.
 */
class BannerAdConfig(
    val isEnabled: Boolean,
    private val mediatorAdUnit: String,
    val settings: BidSettings<String>,
    val protect: ProtectConfig,
) {
    fun getAdUnitId(): String = mediatorAdUnit

    companion object {
        private const val BANNER = "banner"
        private const val ENABLED = "enabled"
        private const val AD_UNIT = "ad_unit"
        private const val POSTBID = "postbid"
        private const val PRICE = "price"
        private const val CC_PROTECT = "cc_protect"
        private const val PLACE = "place"
        private const val ZONE = "zone"

        /**
         * Reads the "banner" object of [ads]: "enabled" 1 (the default) or 0, "ad_unit", "postbid"
         * as [{"ad_unit", "price"}], "cc_protect" as {"enabled", "place": "left"|"right", "zone": percent}.
         * Entries without an ad unit or a price are skipped.
         */
        fun parse(ads: JsonObject?): BannerAdConfig {
            val json = ads?.let { JsonUtils.getJsonObject(BANNER, it) } ?: JsonObject()
            val units = json.get(POSTBID)?.takeIf { it.isJsonArray }?.asJsonArray
                ?.mapNotNull { it.takeIf { it.isJsonObject }?.asJsonObject }
                ?.mapNotNull { unit ->
                    val id = JsonUtils.getString(AD_UNIT, unit) ?: return@mapNotNull null
                    val price = JsonUtils.getNumber(PRICE, unit) ?: return@mapNotNull null
                    PriceFloor(price.toDouble()) to id
                }
                .orEmpty()
            val protect = JsonUtils.getJsonObject(CC_PROTECT, json) ?: JsonObject()
            return BannerAdConfig(
                isEnabled = JsonUtils.getNumber(ENABLED, json)?.toInt()?.let { it == 1 } ?: true,
                mediatorAdUnit = JsonUtils.getString(AD_UNIT, json) ?: BANNER,
                settings = BidSettings(units),
                protect = ProtectConfig(
                    enabled = JsonUtils.getNumber(ENABLED, protect)?.toInt() == 1,
                    place = if (JsonUtils.getString(PLACE, protect).equals("left", ignoreCase = true)) OverlayPlace.LEFT else OverlayPlace.RIGHT,
                    zone = JsonUtils.getNumber(ZONE, protect)?.toFloat() ?: 0f,
                ),
            )
        }
    }
}
