package com.lorrafen.lanvitec.model;

import android.support.annotation.NonNull;

/**
 * Same as LanviTecWebCampaign apart from its name in toString and isCacheable.
 */
public class LanviTecPlayableCampaign extends LanviTecWebCampaign {

    @NonNull
    @Override
    public String toString() {
        return "LanviTecPlayableCampaign{" +
                "campaignUrl='" + campaignUrl + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    /**
     * Overrides the parent's false.
     */
    @Override
    public boolean isCacheable() {
        return true;
    }
}
