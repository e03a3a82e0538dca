/*
 * An interstitial that never loads, caches or shows an ad. It always reports itself as enabled,
 * ignores enable and disable, and on each show attempt only logs a potential event through
 * PotentialInterstitialLogger. That logger reads this object's placement and show timeout.
 */
package com.lorrafen.ads.interstitial;

import android.content.Context;

import com.lorrafen.ads.analytics.AdLimitedReason;

public final class PotentialInterstitial extends TimeLimitedInterstitial {

    private static final String LOG_PREFIX = "[POTENTIAL] ";

    private final PotentialInterstitialLogger mAdLogger;

    public PotentialInterstitial(final Context context) {
        mAdLogger = new PotentialInterstitialLogger(context, this);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void enable() {
    }

    @Override
    public void disable() {
    }

    @Override
    protected void loadOnUiThread() {
    }

    @Override
    protected void cacheOnUiThread() {
    }

    @Override
    protected boolean performShow() {
        /* Log potential impression */
        mAdLogger.logPotential();
        // No ad is displayed, so the result is false.
        return false;
    }

    @Override
    protected void logLimited(final AdLimitedReason limitedReason, final long timeLeft) {
    }

    @Override
    protected String getLogPrefix() {
        return LOG_PREFIX;
    }
}
