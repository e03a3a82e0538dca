/*
 * Wraps a store SkuDetails and derives what the purchase screens show from it: the subscription
 * kind from the period code, the trial length in days, and prices per week, month and year. Every
 * per-period price is first reduced to one weekly price in micros, then scaled back up and
 * formatted in the SKU's currency. The object crosses Parcels as the SKU's JSON alone and is
 * rebuilt by parsing that JSON back into SkuDetails.
 */
package com.lorrafen.billing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

import java.text.NumberFormat;
import java.util.Currency;

/**
 * A product of the store as the older screens show it: its price, and for a subscription its
 * period, its free trial and what it costs by week, month and year.
 */
public class ProductInfo implements Parcelable {

    /**
     * Codes that getSubscriptionType returns and pricePerWeekMicros switches on.
     */
    public static final int SUBSCRIPTION_WEEKLY = 100;
    public static final int SUBSCRIPTION_MONTHLY = 101;
    public static final int SUBSCRIPTION_ANNUAL = 102;

    /**
     * 52 / 12 is about 4.333 weeks, so months and years both derive from the same 52-week year.
     */
    private static final double WEEKS_IN_MONTH = 52.0 / 12;
    private static final double WEEKS_IN_YEAR = 52.0;

    @NonNull
    private final SkuDetails mSkuDetails;

    public ProductInfo(@NonNull SkuDetails skuDetails) {
        mSkuDetails = skuDetails;
    }

    @NonNull
    public String getOriginalJson() {
        return mSkuDetails.getOriginalJson();
    }

    public boolean isSubscription() {
        return BillingClient.ProductType.SUBS.equals(mSkuDetails.getType());
    }

    /** 101 monthly, 102 annual, 100 weekly (any other period). */
    public int getSubscriptionType() {
        switch (mSkuDetails.getSubscriptionPeriod()) {
            case "P1M":
                return SUBSCRIPTION_MONTHLY;
            case "P1Y":
                return SUBSCRIPTION_ANNUAL;
            default:
                return SUBSCRIPTION_WEEKLY;
        }
    }

    @NonNull
    public String getPrice() {
        return mSkuDetails.getPrice();
    }

    /** The trial's length in days (P3D is 3, P1W is 7); 0 without one. */
    public int getFreeTrialPeriodDays() {
        String period = mSkuDetails.getFreeTrialPeriod();
        // A period shorter than P, a digit and a unit, or one not starting with P, gives 0.
        if (period.length() < 3 || !period.startsWith("P")) {
            return 0;
        }
        // The digits between P and the unit letter; a month counts as 30 days and a year as 365,
        // so P1M gives 30 and P2W gives 14.
        int count = Integer.parseInt(period.substring(1, period.length() - 1));
        switch (period.charAt(period.length() - 1)) {
            case 'D':
                return count;
            case 'W':
                return count * 7;
            case 'M':
                return count * 30;
            case 'Y':
                return count * 365;
            default:
                return 0;
        }
    }

    @NonNull
    public String pricePerWeek() {
        return format(pricePerWeekMicros());
    }

    @NonNull
    public String pricePerMonth() {
        // Scaling the weekly price back up returns the listed price for its own period, so a
        // monthly 13.00 shows as 3.00 a week, 13.00 a month and 156.00 a year.
        return format(pricePerWeekMicros() * WEEKS_IN_MONTH);
    }

    @NonNull
    public String pricePerYear() {
        return format(pricePerWeekMicros() * WEEKS_IN_YEAR);
    }

    /**
     * Reduces any price to one week: a monthly 13_000_000 micros becomes 3_000_000, and an annual
     * 52_000_000 becomes 1_000_000.
     */
    private double pricePerWeekMicros() {
        double price = mSkuDetails.getPriceAmountMicros();
        switch (getSubscriptionType()) {
            case SUBSCRIPTION_MONTHLY:
                return price / WEEKS_IN_MONTH;
            case SUBSCRIPTION_ANNUAL:
                return price / WEEKS_IN_YEAR;
            default:
                return price;
        }
    }

    @NonNull
    private String format(double micros) {
        // The device's default locale decides symbols and separators, and the SKU decides the
        // currency; dividing by one million turns micros into whole units.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(mSkuDetails.getPriceCurrencyCode()));
        return format.format(micros / 1_000_000);
    }

    @Override
    public String toString() {
        return "ProductInfo{" + getOriginalJson() + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getOriginalJson());
    }

    public static final Creator<ProductInfo> CREATOR = new Creator<ProductInfo>() {
        @Override
        public ProductInfo createFromParcel(Parcel in) {
            try {
                // Creator cannot throw checked exceptions, so JSON that fails to parse becomes an
                // IllegalStateException.
                return new ProductInfo(new SkuDetails(in.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return new ProductInfo[size];
        }
    };
}
