/*
 * Parcelable settings for the purchase screen, holding a product id and a Serializable decorator.
 * Instances are made by Builder, which rejects a missing product id or decorator, or are rebuilt
 * from a Parcel through CREATOR.
 */
package com.lorrafen.billing.ui;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class PurchaseScreenConfig implements Parcelable {

    /**
     * The Bundle key under which PurchaseScreen stores and reads this config.
     */
    static final String TAG = "purchaseConfig";

    public static final Creator<PurchaseScreenConfig> CREATOR = new Creator<PurchaseScreenConfig>() {
        @Override
        public PurchaseScreenConfig createFromParcel(Parcel parcel) {
            return new PurchaseScreenConfig(parcel);
        }

        @Override
        public PurchaseScreenConfig[] newArray(int size) {
            return new PurchaseScreenConfig[size];
        }
    };

    private String mProductId;
    private PurchaseScreenDecorator mDecorator;

    private PurchaseScreenConfig() {
    }

    public String getProductId() {
        return mProductId;
    }

    @NonNull
    public PurchaseScreenDecorator getDecorator() {
        return mDecorator;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel constructor reads the fields in this same order, so any change here must be
        // made there too.
        parcel.writeString(mProductId);
        parcel.writeSerializable(mDecorator);
    }

    private PurchaseScreenConfig(Parcel parcel) {
        mProductId = parcel.readString();
        mDecorator = (PurchaseScreenDecorator) parcel.readSerializable();
    }

    public static class Builder {
        /**
         * build returns this one instance rather than a copy, so calling a setter after build
         * changes configs that were already handed out.
         */
        private final PurchaseScreenConfig config = new PurchaseScreenConfig();

        public Builder setProduct(@NonNull String productId) {
            config.mProductId = productId;
            return this;
        }

        public Builder setDecorator(@NonNull PurchaseScreenDecorator decorator) {
            config.mDecorator = decorator;
            return this;
        }

        @NonNull
        public PurchaseScreenConfig build() {
            // Throws an unchecked exception. For example, calling only setDecorator and then build
            // fails here with "Specify product".
            if (config.mProductId == null) {
                throw new RuntimeException("Specify product");
            }

            if (config.mDecorator == null) {
                throw new RuntimeException("Specify decorator");
            }

            return config;
        }
    }
}
