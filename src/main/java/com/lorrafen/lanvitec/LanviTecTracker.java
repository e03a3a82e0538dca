/*
 * Sends a request to each campaign's impression and click tracking URLs through the request
 * manager. Each outcome goes to the analytics logger as the HTTP code plus a runtime-error code: 0
 * when the request completed, and -1 for both values when it failed. Impression tracking is
 * fire-and-forget. Click tracking returns the redirect target from the Location header, and the
 * caller opens it.
 */
package com.lorrafen.lanvitec;

import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.lanvitec.analytics.LanviTecLogger;
import java.util.logging.Level;

import lanvitec.LanviTecModule;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.web.LanviTecRequestManager;

import io.reactivex.Single;

import okhttp3.Response;

public class LanviTecTracker {

    private static final int CODE_NO_RUNTIME_ERROR = 0;
    private static final int CODE_RUNTIME_ERROR = -1;

    /**
     * Prefix of store links; LanviTecManager.openLink checks it to choose how a link is opened.
     */
    public static final String MARKET_SCHEME = "market://details?";


    @NonNull
    private LanviTecLogger mLogger;
    @NonNull
    private LanviTecRequestManager mRequestManager;

    public LanviTecTracker(@NonNull LanviTecLogger logger,
                      @NonNull LanviTecRequestManager requestManager) {
        mLogger = logger;
        mRequestManager = requestManager;
    }


    public void trackImpression(@NonNull Campaign campaign) {
        // Subscribes right away and swallows errors in the final subscriber, so a failed request
        // only shows up in the logs.
        if (TextUtils.isEmpty(campaign.getImpressionUrl())) {
            return;
        }

        mRequestManager.sendRequest(campaign.getImpressionUrl())
                .doOnSuccess(response -> {
                    // Closing releases the body; the status code and headers can still be read
                    // afterwards.
                    if (response.body() != null) {
                        response.close();
                    }
                })
                .map(Response::code)
                .doOnSuccess(code -> mLogger.logLanviTecTrackStatus(campaign, code, CODE_NO_RUNTIME_ERROR))
                .doOnError(e -> {
                    LanviTecModule.Companion.getInstance().getLogger().log(Level.SEVERE, "Error on trackImpression" + e.getLocalizedMessage());
                    mLogger.logLanviTecTrackStatus(campaign, CODE_RUNTIME_ERROR, CODE_RUNTIME_ERROR);
                })
                .subscribe(code -> { }, e -> { });

    }

    @NonNull
    public Single<String> trackClick(@NonNull Campaign campaign) {
        if (TextUtils.isEmpty(campaign.getClickUrl())) {
            // A Single that never emits: for a campaign with no click URL, subscribers get neither
            // a link nor an error.
            return Single.never();
        }

        return mRequestManager.sendRequest(campaign.getClickUrl())
                .doOnSuccess(response -> {
                    if (response.body() != null) {
                        response.close();
                    }
                })
                .doOnSuccess(response -> mLogger.logLanviTecTrackStatus(campaign, response.code(), CODE_NO_RUNTIME_ERROR))
                .map(response -> response.header("Location", ""))
                .doOnError(e -> {
                    LanviTecModule.Companion.getInstance().getLogger().log(Level.SEVERE, "Error on trackImpression" + e.getLocalizedMessage());
                    mLogger.logLanviTecTrackStatus(campaign, CODE_RUNTIME_ERROR, CODE_RUNTIME_ERROR);
                });
    }
}
