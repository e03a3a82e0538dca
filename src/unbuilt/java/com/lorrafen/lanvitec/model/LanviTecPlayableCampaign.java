/*
 * Marks a web campaign as cacheable while keeping the parent's URL field, parcel format, equals
 * and hashCode unchanged. Because the parent's equals compares getClass, a playable campaign never
 * equals a web campaign with the same URL.
 */
package com.lorrafen.lanvitec.model;

import android.os.Parcel;
import android.support.annotation.NonNull;

/**
 * Same as LanviTecWebCampaign apart from its name in toString, isCacheable and its CREATOR.
 */
public class LanviTecPlayableCampaign extends LanviTecWebCampaign {

    /**
     * Runs the parent's no-arg constructor, so campaignUrl starts as an empty string rather than
     * null.
     */
    public LanviTecPlayableCampaign() {
    }

    /**
     * Adds no fields, so the parent's one-string read and write make up the whole parcel layout.
     */
    protected LanviTecPlayableCampaign(Parcel in) {
        super(in);
    }

    public static final Creator<LanviTecPlayableCampaign> CREATOR = new Creator<LanviTecPlayableCampaign>() {
        @Override
        public LanviTecPlayableCampaign createFromParcel(Parcel in) {
            return new LanviTecPlayableCampaign(in);
        }

        @Override
        public LanviTecPlayableCampaign[] newArray(int size) {
            return new LanviTecPlayableCampaign[size];
        }
    };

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
