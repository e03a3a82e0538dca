/*
 * Adapts a purchases-query response to the static Ah.b. It passes the stored owner and function
 * along with the billing result and the purchase list.
 */
package app.dispatch;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.inmobi.media.Ah;

import java.util.List;

import functions.UnaryFunction;

public final class BillingResponseHandler implements PurchasesResponseListener {
    public BillingResponseHandler(UnaryFunction payload, Ah owner) {
        this.owner = owner;
        this.payload = payload;
    }

    public final Ah owner;
    public final UnaryFunction payload;

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        // Ah.b takes the owner first and then the function, the reverse of the constructor's
        // parameter order.
        Ah.b(this.owner, this.payload, result, purchases);
    }
}
