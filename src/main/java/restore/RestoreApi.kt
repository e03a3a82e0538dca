/*
 * Restores the user's purchases by querying the billing client for in-app and then subscription
 * purchases and merging the two lists. Each query first awaits the deferred client. It then
 * suspends until RestoreQueryListener resumes it with a purchase list or a BillingException.
 */
package restore

import billinglog.BillingLog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import java.util.logging.Level
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.suspendCancellableCoroutine

internal class RestoreApi(private val clientProvider: Deferred<BillingClient>) {

    suspend fun restore(): List<Purchase> {
        // Query all kinds of purchases
        val inapp = queryPurchases(BillingClient.ProductType.INAPP)
        val subs = queryPurchases(BillingClient.ProductType.SUBS)
        // Subscriptions come first in the merged list. If the in-app query throws, the
        // subscription query never runs and nothing is returned.
        return subs + inapp
    }

    suspend fun queryPurchases(productType: String): List<Purchase> {
        val request = restore.RestoreRequest(productType)
        val client = clientProvider.await()
        return suspendCancellableCoroutine { continuation ->
            val productType = request.type
            val build = QueryPurchasesParams.newBuilder().setProductType(productType).build()
            val log = BillingLog.log
            if (log.enabled) {
                log.logger.log(Level.FINE, "[RestoreAction] subscribe: productType($productType)")
            }
            client.queryPurchasesAsync(build, RestoreQueryListener(request, continuation))
        }
    }
}
