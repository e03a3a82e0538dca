/*
 * Shows the pricing details of one subscription product and sends its view links to the in-app
 * browser. open passes the product as a Parcelable and the decorator as a Serializable. onCreate
 * reads both back, finishes at once for a product that is not a subscription, fills in the details
 * text, and then hands the same holder to the decorator. Every startActivity call goes through
 * handleClick, so a view intent with a data URI opens in BrowserActivity instead of an outside
 * app.
 */
package com.lorrafen.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorrafen.billing.R;
import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.billing.log.BillingLog;

import java.util.Objects;

public class PurchaseDetailsActivity extends AppCompatActivity {

    private static final String EXTRA_PRODUCT = "product";
    private static final String EXTRA_DECORATOR = "decorator";

    private PurchaseDetailsHolder mHolder;

    public static void open(@NonNull Activity activity, @NonNull PurchaseScreenDecorator decorator, @NonNull ProductInfo productInfo) {
        Intent intent = new Intent(activity, PurchaseDetailsActivity.class);
        Bundle b = new Bundle();
        b.putSerializable(EXTRA_DECORATOR, decorator);
        b.putParcelable(EXTRA_PRODUCT, productInfo);
        intent.putExtras(b);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_details);

        mHolder = new PurchaseDetailsHolder(this);
        setSupportActionBar(mHolder.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();

        ProductInfo productInfo = extras.getParcelable(EXTRA_PRODUCT);
        Objects.requireNonNull(productInfo);

        // For a product that is not a subscription, the activity logs it and closes without
        // running the decorator.
        if (!productInfo.isSubscription()) {
            BillingLog.e("Invalid product passed to DetailsScreen: %s", productInfo);
            finish();
            return;
        }

        displayProductInfo(productInfo);

        // The decorator runs after the details text is set, and it works on the same holder.
        PurchaseScreenDecorator decorator = (PurchaseScreenDecorator) extras.getSerializable(EXTRA_DECORATOR);
        Objects.requireNonNull(decorator);
        decorator.process(this, mHolder);
    }

    private void displayProductInfo(@NonNull ProductInfo productInfo) {
        String fullPeriod;
        String dp1Period, dp1Price;
        String dp2Period, dp2Price;
        // The first string names the product's own billing period, and the two pairs restate the
        // price for other periods. For example, type 102 shows the annual string with weekly and
        // monthly prices, and any type other than 101 or 102 shows the weekly string with monthly
        // and annual prices.
        switch (productInfo.getSubscriptionType()) {
            case 101: {
                fullPeriod = getString(R.string.monthly);
                dp1Period = getString(R.string.weekly);
                dp1Price = productInfo.pricePerWeek();
                dp2Period = getString(R.string.annual);
                dp2Price = productInfo.pricePerYear();
                break;
            }
            case 102: {
                fullPeriod = getString(R.string.annual);
                dp1Period = getString(R.string.weekly);
                dp1Price = productInfo.pricePerWeek();
                dp2Period = getString(R.string.monthly);
                dp2Price = productInfo.pricePerMonth();
                break;
            }
            default: {
                fullPeriod = getString(R.string.weekly);
                dp1Period = getString(R.string.monthly);
                dp1Price = productInfo.pricePerMonth();
                dp2Period = getString(R.string.annual);
                dp2Price = productInfo.pricePerYear();
            }
        }

        // The argument order must match the placeholders in purchase_details: full period, trial
        // days as text, price, then the two period and price pairs.
        mHolder.details.setText(getString(R.string.purchase_details, fullPeriod, String.valueOf(productInfo.getFreeTrialPeriodDays()), productInfo.getPrice(), dp1Period, dp1Price, dp2Period, dp2Price));
    }

    @Override
    public void startActivity(Intent intent) {
        // Delegating to the two-argument overload keeps both overloads going through handleClick.
        startActivity(intent, null);
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        if (!handleClick(intent)) {
            super.startActivity(intent, options);
        }
    }

    private boolean handleClick(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            // BrowserActivity.open calls startActivity on this activity again. Its explicit intent
            // has no action, so handleClick returns false for it and the intent reaches super.
            BrowserActivity.open(this, intent.getData().toString());
            return true;
        }

        return false;
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave like a back press.
        onBackPressed();
        return true;
    }
}
