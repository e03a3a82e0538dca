// Stand-in for Google Play Billing's SkuDetails (a store service on Google's repository only, not
// rebuilt here): the older product details, read from the store's product JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {

    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    /** ISO 8601, such as P1W, P1M or P1Y; empty for a one-time product. */
    public String getSubscriptionPeriod() {
        return json.optString("subscriptionPeriod");
    }

    /** ISO 8601, such as P3D or P1W; empty without a trial. */
    public String getFreeTrialPeriod() {
        return json.optString("freeTrialPeriod");
    }
}
