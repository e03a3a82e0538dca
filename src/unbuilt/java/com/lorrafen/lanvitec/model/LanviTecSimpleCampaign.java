/*
 * Holds a text-only campaign made of a title, a message and two button labels, filled by Gson from
 * the SerializedName keys or rebuilt from a Parcel. writeToParcel writes the parent's fields and
 * then the four strings, and the Parcel constructor reads them back in that same sequence, so
 * adding a field means changing both methods in step. equals and hashCode build on the parent's
 * versions and add the four strings.
 */
package com.lorrafen.lanvitec.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;

import com.google.gson.annotations.SerializedName;

public class LanviTecSimpleCampaign extends Campaign implements Parcelable {

    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("close_btn")
    private String closeBtnText;
    @SerializedName("action_btn")
    private String actionBtnText;

    public LanviTecSimpleCampaign() {
        super();
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them: title, message, close
     * text, action text.
     */
    protected LanviTecSimpleCampaign(Parcel in) {
        // The parent's fields sit ahead of this class's strings in the parcel, so super(in) must
        // run before any readString here.
        super(in);
        this.title = in.readString();
        this.message = in.readString();
        this.closeBtnText = in.readString();
        this.actionBtnText = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a Parcel through the protected
     * constructor; newArray only allocates a typed array of the given size.
     */
    public static final Creator<LanviTecSimpleCampaign> CREATOR = new Creator<LanviTecSimpleCampaign>() {
        @Override
        public LanviTecSimpleCampaign createFromParcel(Parcel in) {
            return new LanviTecSimpleCampaign(in);
        }

        @Override
        public LanviTecSimpleCampaign[] newArray(int size) {
            return new LanviTecSimpleCampaign[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent is written first so that the byte layout matches the read order in the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.closeBtnText);
        dest.writeString(this.actionBtnText);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only title and message have setters. The button texts change only through Gson or the Parcel
     * constructor.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCloseBtnText() {
        return closeBtnText;
    }

    public String getActionBtnText() {
        return actionBtnText;
    }

    /**
     * There is no media to download, so the campaign is never cached.
     */
    @Override
    public boolean isCacheable() {
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        // Shows only the fields declared on the parent; the title, message and button texts are
        // left out.
        return "LanviTecSimpleCampaign{" +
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
        // Comparing getClass means a subclass instance never equals an instance of this class.
        if (o == null || getClass() != o.getClass()) return false;
        // The parent's fields have to match before the four strings are compared.
        if (!super.equals(o)) return false;

        LanviTecSimpleCampaign that = (LanviTecSimpleCampaign) o;

        // ObjectsCompat.equals treats two nulls as equal and never throws, so a campaign with a
        // missing title can still equal another one without a title.
        if (!ObjectsCompat.equals(title, that.title)) return false;
        if (!ObjectsCompat.equals(message, that.message)) return false;
        if (!ObjectsCompat.equals(closeBtnText, that.closeBtnText))
            return false;
        return ObjectsCompat.equals(actionBtnText, that.actionBtnText);

    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares.
        return ObjectsCompat.hash(super.hashCode(), title, message, closeBtnText, actionBtnText);
    }
}
