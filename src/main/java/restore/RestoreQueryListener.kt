/*
 * Bridges the billing client's purchase-query callback to a suspended coroutine. On a successful
 * response the continuation resumes with the purchase list. Any other response code resumes it
 * with the exception that BillingException.fromResponseCode builds.
 */
package restore

import billingerror.BillingException
import billinglog.BillingLog
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import java.util.logging.Level
import kotlinx.coroutines.CancellableContinuation

internal class RestoreQueryListener(restoreRequest: restore.RestoreRequest, private val request: CancellableContinuation<List<Purchase>>) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchaseList: List<Purchase>) {
        val log = BillingLog.log
        if (log.enabled) {
            log.logger.log(
                Level.FINE,
                "[RestoreAction] subscribe: queryPurchasesAsync(billingResult:$billingResult, purchaseList:$purchaseList)"
            )
        }
        // Response code 0 is the billing client's OK value. Every other code, including service
        // and user errors, becomes a failure that the awaiting caller receives as a thrown
        // exception.
        if (billingResult.responseCode == 0) {
            this.request.resumeWith(Result.success(purchaseList))
        } else {
            this.request.resumeWith(Result.failure(BillingException.fromResponseCode(billingResult.responseCode)))
        }
    }
}
