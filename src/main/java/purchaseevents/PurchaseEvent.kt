package purchaseevents

import com.android.billingclient.api.Purchase

import errors.BillingError

/**
 * What the store's purchase flow tells the game: an event [name] with its [params].
 */
open class PurchaseEvent(val name: String, val params: Map<String, Any> = emptyMap())

/** A purchase that went through and was verified. */
class PurchaseUpdateEvent(name: String, val purchase: Purchase) : PurchaseEvent(name)

class ErrorEvent(name: String, error: BillingError) :
    PurchaseEvent(name, mapOf("code" to error.code, "message" to error.message))
