package com.lorrafen.lanvitec;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Locale;
import java.util.logging.Level;

import lanvitec.LanviTecModule;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.LanviTecConfig;
import android.text.TextUtils;

public class LanviTecCampaignProvider {

    @NonNull
    private LanviTecConfig mConfig;
    @NonNull
    private final LanviTecSettings mSettings;

    public LanviTecCampaignProvider(@NonNull LanviTecSettings settings, @NonNull LanviTecConfig config) {
        mSettings = settings;
        mConfig = config;
    }

    public void setConfig(@NonNull LanviTecConfig config) {
        LanviTecModule.Companion.getInstance().getLogger().log(Level.FINE, "CampaignProvider. Config updated");
        mConfig = config;
    }

    /**
     * Returns the first campaign in config order that is due this session, has a non-empty id and
     * has not reached its impression target. Returns null if there is none or if cross-promo is
     * disabled.
     */
    @Nullable
    public Campaign getCampaign(int sessionNumber) {

        if (!mConfig.isEnabled()) {
            return null;
        }

        if (!mConfig.hasLanviTecCampaigns()) {
            return null;
        }
        for (Campaign extraCampaign : mConfig.getLanviTecCampaigns()) {
            if (!extraCampaign.canBeShown(sessionNumber)) {
                continue;
            }
            if (TextUtils.isEmpty(extraCampaign.getId())) {
                continue;
            }
            // Blocks the calling thread until the stored count arrives. If the source completes
            // without a value, singleOrError makes blockingGet throw.
            int currentTargetCount = mSettings.getImpressions(extraCampaign.getId()).take(1).singleOrError().blockingGet();
            if (currentTargetCount >= extraCampaign.getCount()) {
                LanviTecModule.Companion.getInstance().getLogger().log(Level.INFO, String.format(Locale.ENGLISH, "Target impressions count %d reached. Ignore show", extraCampaign.getCount()));
                continue;
            }

            LanviTecModule.Companion.getInstance().getLogger().log(Level.INFO, String.format(Locale.ENGLISH, "Campaign %s", extraCampaign.toString()));

            return extraCampaign;
        }
        LanviTecModule.Companion.getInstance().getLogger().log(Level.INFO, String.format(Locale.ENGLISH, "There is no scheduled campaigns on %d session", sessionNumber));

        return null;
    }

    public boolean isEnabled() {
        return mConfig.isEnabled();
    }

    /**
     * Returns the first show session strictly after the current one. For example, with start=3 and
     * interval=5: current 10 gives 7/5=1 (integer division), then 1+1=2 and 3+2*5=13. Current 8,
     * which is itself a show session, also gives 13. Non-positive sessions give -1, and an
     * interval of 0 throws ArithmeticException.
     */
    public static int getNextShowSession(@NonNull Campaign extraCampaign, int currentSessionNumber) {
        if (currentSessionNumber <= 0){
            return -1;
        }
        if (currentSessionNumber < extraCampaign.getStart()) {
            return extraCampaign.getStart();
        }
        int neededToStart = currentSessionNumber - extraCampaign.getStart();
        int needShow = (int) (Math.floor((neededToStart) / extraCampaign.getInterval()) + 1);
        return extraCampaign.getStart() + (needShow * extraCampaign.getInterval());
    }
}
