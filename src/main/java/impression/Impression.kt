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
 * What is known of a loaded or shown ad.
 */
interface ImpressionData {
    val adType: AdType
    val impressionId: ImpressionId
    val revenue: Double
    val network: AdNetwork
}

data class ImpressionDataImpl(
    override val adType: AdType,
    override val impressionId: ImpressionId,
    override val revenue: Double,
    val loadedAt: Long,
    val shownAt: Long,
    override val network: AdNetwork,
    val creativeId: String? = null
) : ImpressionData
