package impression

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

import ids.AdId

import java.util.UUID

/**
 * One request's id, which its impression keeps.
 */
data class ImpressionId(val value: String) {
    companion object {
        fun create() = ImpressionId(UUID.randomUUID().toString())
    }
}

/**
 * A loaded or shown ad, as the ads' flows and events carry it.
 */
interface ImpressionData

/** What is known of an ad: its format, request, revenue, times, network and creative. */
data class ImpressionDataImpl(
    val adType: AdType,
    val impressionId: ImpressionId,
    val revenue: Double,
    val loadedAt: Long,
    val shownAt: Long,
    val network: AdNetwork,
    val creativeId: String? = null
) : ImpressionData

/** A post-bid ad's impression: won at [priceFloor], loaded at [impressionId] (the clock's time). */
fun ImpressionData(
    placement: AdType,
    id: AdId,
    priceFloor: Double,
    requestTime: Long,
    impressionId: Long,
    adNetwork: AdNetwork,
    adUnitId: String,
    creativeId: String?,
): ImpressionData = ImpressionDataImpl(placement, ImpressionId(id.value), priceFloor, impressionId, 0L, adNetwork, creativeId ?: adUnitId)
