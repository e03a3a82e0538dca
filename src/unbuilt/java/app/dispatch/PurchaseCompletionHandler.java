/*
 * One object serves as both a task-completion listener and a purchases-query listener. What owner
 * and payload must be depends on which callback fires. On task completion they are an
 * IntentProcessor and an Intent, and the intent is processed without looking at the task's
 * outcome. On a purchases response they are an Ah and a UnaryFunction passed to Ah.a.
 */
package app.dispatch;

import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.inmobi.media.Ah;

import java.util.List;

import service.IntentProcessor;

import functions.UnaryFunction;

public final class PurchaseCompletionHandler implements PurchasesResponseListener, OnCompleteListener {
    public PurchaseCompletionHandler(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    public final Object owner;
    public final Object payload;

    @Override
    public void onComplete(Task it) {
        IntentProcessor processor = (IntentProcessor) this.owner;
        Intent intent = (Intent) this.payload;
        // The value is unused.
        int requestCode = IntentProcessor.requestCode;
        processor.process(intent);
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List purchases) {
        Ah.a((Ah) this.owner, (UnaryFunction) this.payload, result, purchases);
    }
}
