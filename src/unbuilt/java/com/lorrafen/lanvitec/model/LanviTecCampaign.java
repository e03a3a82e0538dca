/*
 * Holds an image campaign on top of the shared Campaign fields: portrait and landscape media URLs,
 * a close-button image with its placement and margin, and a toolbar title, each mapped from a JSON
 * key through Gson names. As a Parcelable it writes the parent's fields first, then its own in a
 * fixed order, and the Parcel constructor reads them back in that same order. getData and
 * getImageLinks both list the non-empty image URLs. isCacheable reports true.
 */
package com.lorrafen.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LanviTecCampaign extends Campaign implements Parcelable {

    @SerializedName("img_url_portrait")
    private String mediaUrlPortrait;
    @SerializedName("img_url_landscape")
    private String mediaUrlLandscape;
    @SerializedName("img_url_close")
    private String closeBtnImgUrl;
    @SerializedName("close_btn_alignParentTop")
    private boolean closeBtnAlignParentTop;
    @SerializedName("close_btn_alignParentEnd")
    private boolean closeBtnAlignParentEnd;
    @SerializedName("close_btn_layout_margin")
    private int closeBtnMargin;
    @SerializedName("toolbar_title")
    private String toolbarTitle;

    public LanviTecCampaign() {
        super();
    }

    /**
     * Reads mirror writeToParcel exactly: parent fields, three strings, two booleans stored as
     * bytes, an int, then a string. Reordering either side shifts every later value.
     */
    protected LanviTecCampaign(Parcel in) {
        super(in);
        this.mediaUrlPortrait = in.readString();
        this.mediaUrlLandscape = in.readString();
        this.closeBtnImgUrl = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only writes 1 or 0.
        this.closeBtnAlignParentTop = in.readByte() != 0;
        this.closeBtnAlignParentEnd = in.readByte() != 0;
        this.closeBtnMargin = in.readInt();
        this.toolbarTitle = in.readString();
    }

    public static final Creator<LanviTecCampaign> CREATOR = new Creator<LanviTecCampaign>() {
        @Override
        public LanviTecCampaign createFromParcel(Parcel in) {
            return new LanviTecCampaign(in);
        }

        @Override
        public LanviTecCampaign[] newArray(int size) {
            return new LanviTecCampaign[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mediaUrlPortrait);
        dest.writeString(this.mediaUrlLandscape);
        dest.writeString(this.closeBtnImgUrl);
        dest.writeByte((byte) (this.closeBtnAlignParentTop ? 1 : 0));
        dest.writeByte((byte) (this.closeBtnAlignParentEnd ? 1 : 0));
        dest.writeInt(this.closeBtnMargin);
        dest.writeString(this.toolbarTitle);
    }

    @Override
    public ArrayList<String> getData() {
        ArrayList<String> result = new ArrayList<>();
        if (!TextUtils.isEmpty(mediaUrlLandscape)) {
            result.add(mediaUrlLandscape);
        }
        if (!TextUtils.isEmpty(mediaUrlPortrait)) {
            result.add(mediaUrlPortrait);
        }
        if (!TextUtils.isEmpty(closeBtnImgUrl)) {
            result.add(closeBtnImgUrl);
        }
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMediaUrlPortrait() {
        return mediaUrlPortrait;
    }

    public String getMediaUrlLandscape() {
        return mediaUrlLandscape;
    }

    public String getCloseBtnImgUrl() {
        return closeBtnImgUrl;
    }

    public boolean isCloseBtnAlignParentTop() {
        return closeBtnAlignParentTop;
    }

    public boolean isCloseBtnAlignParentEnd() {
        return closeBtnAlignParentEnd;
    }

    public int getCloseBtnMargin() {
        return closeBtnMargin;
    }

    public String getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    /**
     * Same URLs in the same order as getData, built the same way.
     */
    public List<String> getImageLinks() {
        List<String> imgUrls = new ArrayList<>();
        if (!TextUtils.isEmpty(mediaUrlLandscape)) {
            imgUrls.add(mediaUrlLandscape);
        }
        if (!TextUtils.isEmpty(mediaUrlPortrait)) {
            imgUrls.add(mediaUrlPortrait);
        }
        if (!TextUtils.isEmpty(closeBtnImgUrl)) {
            imgUrls.add(closeBtnImgUrl);
        }
        return imgUrls;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the parent fields. The media URLs, button layout and title are left out.
        return "LanviTecCampaign{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", start=" + start +
                ", interval=" + interval +
                ", count=" + count +
                ", appPackageName='" + appPackageName + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check keeps an instance unequal to any subclass instance with identical
        // fields, so equals stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        LanviTecCampaign that = (LanviTecCampaign) o;

        if (closeBtnAlignParentTop != that.closeBtnAlignParentTop) return false;
        if (closeBtnAlignParentEnd != that.closeBtnAlignParentEnd) return false;
        if (closeBtnMargin != that.closeBtnMargin) return false;
        if (!ObjectsCompat.equals(mediaUrlPortrait, that.mediaUrlPortrait))
            return false;
        if (!ObjectsCompat.equals(mediaUrlLandscape, that.mediaUrlLandscape))
            return false;
        if (!ObjectsCompat.equals(closeBtnImgUrl, that.closeBtnImgUrl))
            return false;
        return ObjectsCompat.equals(toolbarTitle, that.toolbarTitle);

    }

    @Override
    public int hashCode() {
        // Hashes the parent hash plus every field that equals compares, so equal campaigns get
        // equal hashes.
        return ObjectsCompat.hash(super.hashCode(), mediaUrlPortrait, mediaUrlLandscape, closeBtnImgUrl, closeBtnAlignParentTop,
                closeBtnAlignParentEnd, closeBtnMargin, toolbarTitle);
    }
}
