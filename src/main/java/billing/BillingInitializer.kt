/*
 * Connects the store's billing client, keeps the player's owned purchases in a state flow, and
 * turns the client's callbacks into suspend calls and events. Construction starts the connection.
 * Every store call first awaits the connection deferred, and a disconnect swaps that deferred for
 * a new one, so later calls wait for the next connect. Each successful connect, and each app state
 * the lifecycle filter lets through, runs a restore, which replaces the owned list and
 * acknowledges its entries. Purchase-flow results arrive through the client's listener, are
 * checked, added to the owned list and emitted on the controller's events; consume removes the
 * consumed purchase from that list.
 */
package billing

import android.app.Activity
import android.app.Application

import app.coroutines2.AppScopes

import billingerror.BillingException

import billinglog.BillingLog

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams

import com.lorrafen.billing.BillingSecurity

import errors.BillingError

import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Level

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import purchaseevents.ErrorEvent
import purchaseevents.PurchaseEvent
import purchaseevents.PurchaseUpdateEvent

import restore.RestoreApi

import yn.Lifecycle

/**
 * The store for the game: connects to it, keeps what the player owns (only purchases that the
 * store signed with [appKey]'s key and that are paid), acknowledges them, and runs product
 * queries, purchase flows and consumption.
 */
class BillingInitializer(
    application: Application,
    private val appKey: String,
    productTypes: Map<String, String>,
) : BillingApi {

    /**
     * Restore sets the whole list; purchase updates and consumption change single entries, matched
     * by purchase token.
     */
    class PurchaseTracker {
        /** What the player owns; null until the store was first asked. */
        val purchases = MutableStateFlow<List<Purchase>?>(null)
    }

    class Controller {
        val purchaseTracker = PurchaseTracker()
        /**
         * Replay is zero, so events emitted while nothing collects are dropped. The 64 extra slots
         * let emit go on without waiting for slow collectors.
         */
        internal val eventsFlow = MutableSharedFlow<PurchaseEvent>(extraBufferCapacity = 64)
        /** The purchase flows' outcomes, as they come. */
        val events: Flow<PurchaseEvent> = eventsFlow
    }

    val controller = Controller()

    /**
     * A concurrent copy of the constructor's map, so addSkuResource can add ids while load reads
     * them. Ids missing from it are queried as subscriptions.
     */
    private val productTypes = ConcurrentHashMap(productTypes)

    private val scope = AppScopes.scope

    /**
     * Every purchase-flow outcome reaches this listener. Pending one-time purchases are allowed,
     * but they stay out of the owned list until paid.
     */
    private val client = BillingClient.newBuilder(application)
        .setListener(::onPurchasesUpdated)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()

    /**
     * Completed with the client once setup succeeds, and store calls await it. It is volatile
     * because a disconnect swaps in a new deferred while other threads read it.
     */
    @Volatile
    private var connection = CompletableDeferred<BillingClient>()

    /**
     * Runs after the property initializers above it, so client and connection already exist when
     * connect starts.
     */
    init {
        connect()
        // Back in the foreground, what the player owns is read again (refunds, purchases elsewhere).
        Lifecycle.get().appStateApi().asObservable()
            .filter { state -> state == 101 }
            .subscribe { scope.launch { restore() } }
    }

    private fun connect() {
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    connection.complete(client)
                    scope.launch { restore() }
                } else {
                    log(Level.WARNING, "[Connection] failed: $billingResult")
                    reconnect()
                }
            }

            override fun onBillingServiceDisconnected() {
                // A completed deferred is replaced so that new calls wait for the reconnect. A
                // pending one is kept, because callers are already waiting on it.
                if (connection.isCompleted) connection = CompletableDeferred()
                reconnect()
            }
        })
    }

    /**
     * Every failed setup or disconnect leads to another attempt after RECONNECT_DELAY, with no
     * limit on the number of attempts.
     */
    private fun reconnect() {
        scope.launch {
            delay(RECONNECT_DELAY)
            connect()
        }
    }

    /** Replaces what the player owns with the store's answer; a failed answer changes nothing. */
    private suspend fun restore() {
        // An exception leaves the owned list unchanged and skips acknowledgement.
        val purchases = try {
            RestoreApi(connection).restore()
        } catch (e: Exception) {
            log(Level.WARNING, "[Restore] failed: $e")
            return
        }
        // Pending purchases and purchases whose signature fails are dropped, so the list holds
        // only paid, verified ones.
        val owned = purchases.filter(::isOwned)
        controller.purchaseTracker.purchases.value = owned
        // A failed acknowledgement is only logged; the next restore tries again, because it
        // acknowledges every owned purchase.
        owned.forEach { acknowledge(it) }
    }

    private fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // The listener cannot suspend, so emitting happens in a coroutine in the app scope.
        scope.launch {
            // Any non-OK code, including a user cancel, gives one error event, and no purchase is
            // looked at.
            if (billingResult.responseCode != BillingResponseCode.OK) {
                controller.eventsFlow.emit(ErrorEvent(BUY_FAILED, BillingError.fromThrowable(BillingException.fromResponseCode(billingResult.responseCode))))
                return@launch
            }
            for (purchase in purchases.orEmpty()) {
                // A purchase whose signature fails gets an error event. It is neither acknowledged
                // nor stored.
                if (!BillingSecurity.verifyPurchase(appKey, purchase.originalJson, purchase.signature)) {
                    log(Level.SEVERE, "[Purchase] signature not verified: ${purchase.originalJson}")
                    controller.eventsFlow.emit(ErrorEvent(BUY_FAILED, BillingError(BillingResponseCode.ERROR, "purchase not verified")))
                    continue
                }
                // A pending purchase is owned once it is paid, as the next restore shows.
                if (!isOwned(purchase)) continue
                acknowledge(purchase)
                val tracker = controller.purchaseTracker.purchases
                // An entry with the same token is replaced and the purchase is appended: with [A,
                // B], an update to B gives [A, B'], so a repeated callback never adds a duplicate.
                // A null list starts empty.
                tracker.value = tracker.value.orEmpty().filter { it.purchaseToken != purchase.purchaseToken } + purchase
                controller.eventsFlow.emit(PurchaseUpdateEvent(BUY_FINISHED, purchase))
            }
        }
    }

    /**
     * Both checks are needed here, because restore gets its purchases without the listener's
     * earlier signature check.
     */
    private fun isOwned(purchase: Purchase): Boolean =
        purchase.purchaseState == Purchase.PurchaseState.PURCHASED &&
            BillingSecurity.verifyPurchase(appKey, purchase.originalJson, purchase.signature)

    /** Unacknowledged purchases are refunded by the store after three days. */
    private suspend fun acknowledge(purchase: Purchase) {
        // Skipping purchases that are already acknowledged keeps repeated restores from
        // acknowledging twice.
        if (purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        val result = suspendCancellableCoroutine { continuation ->
            client.acknowledgePurchase(params) { result -> continuation.resume(result) }
        }
        // A failure is logged, not thrown, so it does not stop the remaining purchases.
        if (result.responseCode != BillingResponseCode.OK) log(Level.WARNING, "[Acknowledge] failed: $result")
    }

    /** Ids not registered count as subscriptions. */
    override suspend fun load(productIds: List<String>): List<ProductDetails> {
        val client = connection.await()
        // One query runs per product type. For example, with "a" registered as inapp and "b"
        // unregistered, [a] is queried as one-time and [b] as a subscription, and the details are
        // joined in group order. Any non-OK answer throws, and the whole load fails.
        return productIds.groupBy { productTypes[it] ?: BillingClient.ProductType.SUBS }.flatMap { (type, ids) ->
            val products = ids.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
            suspendCancellableCoroutine<List<ProductDetails>> { continuation ->
                client.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, details ->
                    if (result.responseCode == BillingResponseCode.OK) continuation.resume(details)
                    else continuation.resumeWithException(BillingException.fromResponseCode(result.responseCode))
                }
            }
        }
    }

    /** A subscription needs an offer: its base plan's. */
    override suspend fun buy(activity: Activity, productId: String) {
        val product = product(productId)
        val offers = product.subscriptionOfferDetails
        // One-time products have no subscription offers, so the token stays null. For a
        // subscription, the offer with no offer id is taken, or else the first one listed.
        launchFlow(activity, product, offers?.let { (it.firstOrNull { offer -> offer.offerId == null } ?: it.first()).offerToken })
    }

    override suspend fun buyWithOfferToken(activity: Activity, productId: String, offerToken: String) {
        launchFlow(activity, product(productId), offerToken)
    }

    private suspend fun product(productId: String): ProductDetails =
        load(listOf(productId)).firstOrNull() ?: throw BillingException.fromResponseCode(BillingResponseCode.ITEM_UNAVAILABLE)

    private suspend fun launchFlow(activity: Activity, product: ProductDetails, offerToken: String?) {
        val item = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product)
        if (offerToken != null) item.setOfferToken(offerToken)
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(item.build())).build()
        // The flow is launched on the main thread, as the client requires. OK only means the flow
        // opened; its outcome arrives later through onPurchasesUpdated.
        val result = withContext(Dispatchers.Main) { client.launchBillingFlow(activity, params) }
        if (result.responseCode != BillingResponseCode.OK) throw BillingException.fromResponseCode(result.responseCode)
    }

    override fun addSkuResource(productTypes: Map<String, String>) {
        // Adds new ids and overwrites the types of known ones; later loads use the result.
        this.productTypes.putAll(productTypes)
    }

    /** Only an owned product can be consumed. */
    override suspend fun consume(productId: String) {
        val tracker = controller.purchaseTracker.purchases
        // Takes the first owned purchase that lists the id. With none, or before the first
        // restore, it throws DEVELOPER_ERROR without calling the client.
        val purchase = tracker.value?.firstOrNull { productId in it.products }
            ?: throw BillingException.fromResponseCode(BillingResponseCode.DEVELOPER_ERROR)
        val client = connection.await()
        val result = suspendCancellableCoroutine { continuation ->
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()) { result, _ ->
                continuation.resume(result)
            }
        }
        if (result.responseCode != BillingResponseCode.OK) throw BillingException.fromResponseCode(result.responseCode)
        // The purchase is dropped by its token only after an OK answer, so a failed consume keeps
        // it owned.
        tracker.value = tracker.value.orEmpty().filter { it.purchaseToken != purchase.purchaseToken }
    }

    private fun log(level: Level, message: String) {
        if (BillingLog.isEnabled) BillingLog.logger.log(level, message)
    }

    companion object {
        /** The game's known failure message, and its success counterpart. */
        private const val BUY_FAILED = "ESBuyFailed"
        private const val BUY_FINISHED = "ESBuyFinished"
        /**
         * Milliseconds to wait before the next connection attempt.
         */
        private const val RECONNECT_DELAY = 5_000L

        @Volatile
        var instance: BillingInitializer? = null
    }
}
