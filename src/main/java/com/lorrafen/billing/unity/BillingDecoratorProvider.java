/*
 * Supplies the purchase screen decorator to use, which must never be null.
 */
package com.lorrafen.billing.unity;

import androidx.annotation.NonNull;

import com.lorrafen.billing.ui.PurchaseScreenDecorator;

public interface BillingDecoratorProvider {
    @NonNull
    PurchaseScreenDecorator getDecorator();
}
