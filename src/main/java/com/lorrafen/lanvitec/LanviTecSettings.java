/*
 * Stores cross-promotion counters in a named settings store that BaseSettings provides. It keeps a
 * count of impressions for each campaign, the session number of the last promo shown, and a string
 * of rewarded impressions that it only stores and returns. Per-campaign keys come from a key
 * template with the campaign id put in, and empty ids are rejected before any key is built.
 * Impression counts are read through getRx, and incrementing reads the current value once and
 * saves that value plus one.
 */
package com.lorrafen.lanvitec;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import java.util.logging.Level;

import lanvitec.LanviTecModule;
import com.lorrafen.settings.BaseSettings;

import io.reactivex.Observable;

public class LanviTecSettings extends BaseSettings {

    private static final String SETTINGS_NAME = "com.lorrafen.ads.CROSS_PROMO_SETTINGS";

    private static final String CAMPAIGN_ID_PLACEHOLDER = "<campaign_id>";

    private static final String KEY_LAST_PROMO_SESSION_NUMBER = "last_promo_session_number";
    /**
     * Key template: for campaign id "abc", getKey returns "cross_promo_abc_impressions", so each
     * campaign has its own counter.
     */
    private static final String KEY_CROSS_PROMO_CAMPAIGN_IMPRESSIONS = "cross_promo_" + CAMPAIGN_ID_PLACEHOLDER + "_impressions";
    private static final String KEY_CAMPAIGN_REWARDED_IMPRESSIONS = "campaign_rewarded_impressions";

    public LanviTecSettings(@NonNull Context context) {
        super(context);
    }

    public void incrementImpressions(@NonNull String campaignId) {
        // An empty id is logged and skipped, so nothing is ever written under the template key
        // itself.
        if (TextUtils.isEmpty(campaignId)) {
            LanviTecModule.Companion.getInstance().getLogger().log(Level.CONFIG, "CampaignId is empty. Ignore impression increment");
            return;
        }

        final String key = getKey(KEY_CROSS_PROMO_CAMPAIGN_IMPRESSIONS, campaignId);
        if (TextUtils.isEmpty(key)) {
            return;
        }

        increment(key);
    }

    @NonNull
    public Observable<Integer> getImpressions(@NonNull String campaignId) {
        // An empty id emits 0 instead of failing, so callers can still take a first value.
        if (TextUtils.isEmpty(campaignId)) {
            LanviTecModule.Companion.getInstance().getLogger().log(Level.CONFIG, "CampaignId is empty. Ignore");
            return Observable.just(0);
        }

        final String key = getKey(KEY_CROSS_PROMO_CAMPAIGN_IMPRESSIONS, campaignId);
        if (TextUtils.isEmpty(key)) {
            return Observable.just(0);
        }

        return getRx(key, 0);
    }


    /**
     * Reads the stored count once (take(1), default 0), adds one and saves it, so a key with no
     * stored value becomes 1.
     */
    private void increment(@NonNull String key) {
        getRx(key, 0)
                .take(1)
                .map(i -> i + 1)
                .doOnNext(i -> save(key, i.intValue()))
                .subscribe();
    }


    public void saveLastSessionWhenLanviTecWasShown(int sessionNumber) {
        save(KEY_LAST_PROMO_SESSION_NUMBER, sessionNumber);
    }

    public int getLastSessionWhenLanviTecWasShown() {
        return get(KEY_LAST_PROMO_SESSION_NUMBER, 0);
    }

    public void saveRewardedCampaignsImpressions(String data) {
        save(KEY_CAMPAIGN_REWARDED_IMPRESSIONS, data);
    }

    public String getRewardedCampaignsImpressions() {
        return get(KEY_CAMPAIGN_REWARDED_IMPRESSIONS, "");
    }

    /**
     * Returns "" when either argument is empty; the callers treat "" as "no key" and skip the read
     * or write.
     */
    private String getKey(@NonNull String key, @NonNull String value) {
        if (TextUtils.isEmpty(key)) {
            return "";
        } else if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            return key.replace(CAMPAIGN_ID_PLACEHOLDER, value);
        }
    }


    @NonNull
    @Override
    protected String getSettingsName() {
        return SETTINGS_NAME;
    }
}
