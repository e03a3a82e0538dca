package impression

import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdType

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
