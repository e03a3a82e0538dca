// Stand-in for Google Play Billing's BillingClientStateListener (a store service on Google's repository only, not
// rebuilt here): only the members the modules call. The store behind it is playstore.PlayStore.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
