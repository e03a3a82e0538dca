package hm

import app.promo.CampaignDto

/** Makes campaigns of one kind from the config's campaigns; throws for one it cannot make. */
internal fun interface CampaignRepository<T> {
    fun create(dto: CampaignDto): T
}
