// Stand-in for Google Play Billing's BillingResult (a store service on Google's repository only, not
// rebuilt here): only the members the modules call. The store behind it is playstore.PlayStore.
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;

    private BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "BillingResult{responseCode=" + responseCode + "}";
    }

    public static final class Builder {
        private int responseCode;

        public Builder setResponseCode(int responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return new BillingResult(responseCode);
        }
    }
}
