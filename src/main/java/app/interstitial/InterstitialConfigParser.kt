package app.interstitial

import bidding.PostBidConfigImpl
import bidding.PreBidConfigImpl
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import jsonutils.JsonUtils
import mediator.MediatorConfigImpl
import mediator.PriceCeilingConfig

/**
 * Reads the "interstitial" object of the config's "ads" section into an [InterstitialConfigImpl].
 * Every key is optional: one that is absent or of another type takes its default. The key names
 * are this build's (the code gives none). Cross-promotion, pre-bid, post-bid, mediator, price
 * ceiling and force close are not read and take their defaults.
 */
internal object InterstitialConfigParser {

    private const val INTERSTITIAL = "interstitial"

    private const val ENABLED = "enabled"
    private const val SHOW_WITHOUT_CONNECTION = "show_without_connection"
    private const val RETRY_STRATEGY = "retry_strategy"
    private const val PLACEMENTS = "placements"
    private const val DELAY = "delay"
    private const val WAIT_POSTBID = "wait_postbid"
    private const val WAIT_MEDIATOR = "wait_mediator"
    private const val LEVEL_ATTEMPT = "level_attempt"
    private const val FIRST_PLACEMENTS = "first_placements"
    private const val USER_ACTION_DELAY = "user_action_delay"
    private const val FIRST_INIT_DELAY_SEC = "first_init_delay_sec"
    private const val THREAD_COUNT_LIMIT = "thread_count_limit"

    /** Retry delays in seconds when the config gives none. */
    private val DEFAULT_RETRY_STRATEGY: List<Long> = listOf(5L, 10L, 30L)

    /**
     * Parses [ads], the "ads" section; a null section or a missing "interstitial" object gives
     * the defaults.
     */
    fun parse(ads: JsonObject?): InterstitialConfigImpl {
        val json = ads?.let { JsonUtils.getJsonObject(INTERSTITIAL, it) } ?: JsonObject()

        return InterstitialConfigImpl(
            isEnabled = readFlag(json, ENABLED, default = true),
            isShowWithoutConnection = readFlag(json, SHOW_WITHOUT_CONNECTION, default = false),
            retryStrategy = readLongs(json, RETRY_STRATEGY) ?: ArrayList(DEFAULT_RETRY_STRATEGY),
            placements = readStrings(json, PLACEMENTS),
            // The config gives seconds and the field holds milliseconds, so 5 becomes 5000.
            delay = JsonUtils.getNumber(DELAY, json)?.let { (it.toDouble() * 1000).toLong() } ?: 0L,
            shouldWaitPostBid = readFlag(json, WAIT_POSTBID, default = false),
            shouldWaitMediator = readFlag(json, WAIT_MEDIATOR, default = false),
            gameDataConfig = GameDataConfig(
                levelAttempt = JsonUtils.getNumber(LEVEL_ATTEMPT, json)?.toInt() ?: 0,
                firstPlacements = readStrings(json, FIRST_PLACEMENTS),
            ),
            lanviTecConfig = InterstitialLanviTecConfigImpl.DEFAULT,
            userActionDelay = JsonUtils.getNumber(USER_ACTION_DELAY, json)?.toInt() ?: 0,
            preBidConfig = PreBidConfigImpl(),
            mediatorConfig = MediatorConfigImpl(),
            postBidConfig = PostBidConfigImpl(),
            threadCountLimit = JsonUtils.getNumber(THREAD_COUNT_LIMIT, json)?.toInt(),
            priceCeiling = PriceCeilingConfig(),
            forceCloseConfig = ForceCloseConfigImpl(),
            firstInitDelaySec = JsonUtils.getNumber(FIRST_INIT_DELAY_SEC, json)?.toInt() ?: 0,
        )
    }

    /**
     * A 0/1 flag: only 1 is true, any other number false; absent or not a number gives [default].
     */
    private fun readFlag(json: JsonObject, key: String, default: Boolean): Boolean =
        JsonUtils.getNumber(key, json)?.let { it.toInt() == 1 } ?: default

    /**
     * The numbers of an array, in order, as longs; elements that are not numbers are skipped.
     * Null when the key is absent or not an array.
     */
    private fun readLongs(json: JsonObject, key: String): ArrayList<Long>? =
        getArray(json, key)
            ?.filter { it.isJsonPrimitive && it.asJsonPrimitive.isNumber }
            ?.mapTo(ArrayList()) { it.asLong }

    /**
     * The strings of an array, in order and without repeats; elements that are not strings are
     * skipped. Empty when the key is absent or not an array.
     */
    private fun readStrings(json: JsonObject, key: String): Set<String> =
        getArray(json, key)
            ?.filter { it.isJsonPrimitive && it.asJsonPrimitive.isString }
            ?.mapTo(LinkedHashSet()) { it.asString }
            ?: emptySet()

    private fun getArray(json: JsonObject, key: String): JsonArray? =
        json.get(key)?.takeIf { it.isJsonArray }?.asJsonArray
}
