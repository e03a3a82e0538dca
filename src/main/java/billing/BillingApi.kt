package billing

import android.app.Activity

import com.android.billingclient.api.ProductDetails

/**
 * The store as the game's bridge uses it.
 */
interface BillingApi {

    suspend fun load(productIds: List<String>): List<ProductDetails>

    suspend fun buy(activity: Activity, productId: String)

    suspend fun buyWithOfferToken(activity: Activity, productId: String, offerToken: String)

    /** Registers more product ids with their types ("inapp" or "subs"). */
    fun addSkuResource(productTypes: Map<String, String>)

    suspend fun consume(productId: String)
}
