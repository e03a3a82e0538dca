/*
 * Extends UnityMessage with helpers that store purchases or products under a key as a JSON array,
 * one element per item built from its getOriginalJson text through asJsonObject. Each helper
 * returns this same message so calls can be chained.
 */
package com.lorrafen.billing.unity;

import android.support.annotation.NonNull;

import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.unity.UnityMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class BillingUnityMessage extends UnityMessage {
    BillingUnityMessage(@NonNull String uuid) {
        super(uuid);
    }

    public UnityMessage putPurchase(@NonNull String key, @NonNull final com.android.billingclient.api.Purchase purchase) {
        // Wraps the single purchase in a one-element list so it is stored in the same array form
        // that putPurchases produces.
        return putPurchases(key, new ArrayList<com.android.billingclient.api.Purchase>() {{
            add(purchase);
        }});
    }

    public UnityMessage putPurchases(@NonNull String key, @NonNull List<com.android.billingclient.api.Purchase> purchases) {
        JSONArray array = new JSONArray();
        for (com.android.billingclient.api.Purchase purchase : purchases) {
            array.put(asJsonObject(purchase.getOriginalJson()));
        }
        // An empty list still stores an empty array under the key.
        put(key, array);

        return this;
    }

    public UnityMessage putProducts(@NonNull String key, @NonNull List<ProductInfo> products) {
        JSONArray array = new JSONArray();

        for (ProductInfo product : products) {
            array.put(asJsonObject(product.getOriginalJson()));
        }

        put(key, array);

        return this;
    }
}
