/*
 * Builds decorators: get wraps a JSON string in a BillingDecorator without parsing it, and
 * getDefault returns an anonymous decorator whose two process methods do nothing, so both screens
 * keep their layout defaults.
 */
package com.lorrafen.billing.unity;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.billing.ui.PurchaseDetailsHolder;
import com.lorrafen.billing.ui.PurchaseScreenDecorator;
import com.lorrafen.billing.ui.PurchaseScreenHolder;

class BillingDecoratorFactory {

    static PurchaseScreenDecorator get(@NonNull String originalJson) {
        return new BillingDecorator(originalJson);
    }

    static PurchaseScreenDecorator getDefault() {
        return new PurchaseScreenDecorator() {
            @Override
            public void process(@NonNull Context context, @NonNull PurchaseDetailsHolder holder) {

            }

            @Override
            public void process(@NonNull Context context, @NonNull PurchaseScreenHolder holder) {

            }
        };
    }
}
