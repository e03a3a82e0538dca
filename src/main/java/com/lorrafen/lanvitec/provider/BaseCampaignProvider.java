package com.lorrafen.lanvitec.provider;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorrafen.lanvitec.LanviTecSettings;
import com.lorrafen.lanvitec.model.Campaign;
import com.lorrafen.lanvitec.model.PlacementConfig;

/** Picks a campaign of one placement; none until a config is set. */
public abstract class BaseCampaignProvider {

    @NonNull
    private final Context mContext;
    @NonNull
    protected final LanviTecSettings mSettings;
    @Nullable
    protected PlacementConfig mConfig;

    BaseCampaignProvider(@NonNull Context context, @NonNull LanviTecSettings settings) {
        mContext = context;
        mSettings = settings;
    }

    public void setConfig(@Nullable PlacementConfig config) {
        mConfig = config;
    }

    public boolean isEnabled() {
        return mConfig != null && mConfig.isEnabled();
    }

    /** The campaign to show now; picking it may be recorded. */
    @Nullable
    public abstract Campaign getCampaign();

    /** The campaign the next getCampaign gives, without recording anything. */
    @Nullable
    public abstract Campaign getNextCampaign();

    /** Whether the promoted app is on this device; a campaign without a package promotes none. */
    protected boolean isApplicationInstalled(@NonNull Campaign campaign) {
        if (campaign.getAppPackageName().isEmpty()) {
            return false;
        }
        try {
            mContext.getPackageManager().getPackageInfo(campaign.getAppPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
