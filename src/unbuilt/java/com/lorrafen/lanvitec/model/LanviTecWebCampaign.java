/*
 * Holds a web campaign whose only field of its own is the page URL, mapped from the campaign_url
 * JSON key, on top of the shared Campaign fields. It parcels the parent's fields first and the URL
 * after them, reports itself as not cacheable, and returns the URL as its single data item.
 */
package com.lorrafen.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LanviTecWebCampaign extends Campaign implements Parcelable {

    /**
     * Package-private, so classes in this package can read or set it without the accessors.
     */
    @SerializedName("campaign_url")
    String campaignUrl;

    public LanviTecWebCampaign() {
        // Gson uses the no-arg constructor when one exists. When the JSON has no campaign_url key,
        // the URL therefore stays "" rather than null.
        this.campaignUrl = "";
    }

    protected LanviTecWebCampaign(Parcel in) {
        super(in);
        // Reads in the order writeToParcel writes: parent fields first, then the URL.
        this.campaignUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.campaignUrl);
    }

    public static final Creator<LanviTecWebCampaign> CREATOR = new Creator<LanviTecWebCampaign>() {
        @Override
        public LanviTecWebCampaign createFromParcel(Parcel in) {
            return new LanviTecWebCampaign(in);
        }

        @Override
        public LanviTecWebCampaign[] newArray(int size) {
            return new LanviTecWebCampaign[size];
        }
    };

    @NonNull
    public String getCampaignUrl() {
        return campaignUrl;
    }

    public void setCampaignUrl(@NonNull String campaignUrl) {
        this.campaignUrl = campaignUrl;
    }

    /**
     * Not cached; LanviTecPlayableCampaign overrides this to true.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        return "LanviTecWebCampaign{" +
                "campaignUrl='" + campaignUrl + '\'' +
                ", type='" + type + '\'' +
                ", id='" + id + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps a web campaign unequal to any subclass instance with the same
        // fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LanviTecWebCampaign that = (LanviTecWebCampaign) o;

        return ObjectsCompat.equals(campaignUrl, that.campaignUrl);
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the URL, matching the fields that equals compares.
        return ObjectsCompat.hash(super.hashCode(), campaignUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    @Override
    public ArrayList<String> getData() {
        // Always returns exactly one element, the URL as stored, even when it is empty.
        // LanviTecCampaign, by contrast, drops empty URLs.
        return new ArrayList<String>(){{add(campaignUrl);}};
    }

}
