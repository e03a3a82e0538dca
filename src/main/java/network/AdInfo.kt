package network

import com.lorrafen.ads.AdType
import ids.AdId
import revenue.Revenue

/** What the mediator tells of a loaded ad. */
data class AdInfo(
    val type: AdType,
    val id: AdId,
    val loadStartTime: Long,
    val loadSuccessTime: Long,
    val revenuePeriod: Revenue,
    val network: String,
    val networkPlacement: String,
    val instanceId: String,
    val instanceName: String,
    val creativeId: String?,
)
