/*
 * A fragment that offers one subscription product, configured by a parceled PurchaseScreenConfig.
 * onCreateView wires up click handling and lets the config's decorator style the holder. onStart
 * opens two streams: one closes the host activity when a purchase event arrives for the configured
 * product, and the other loads the product info that the details view depends on. onStop disposes
 * both streams, so they run only between start and stop.
 */
package com.lorrafen.billing.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.lorrafen.billing.BillingManager;
import com.lorrafen.billing.R;
import com.lorrafen.billing.entity.ProductInfo;
import com.lorrafen.billing.event.PurchaseEvent;
import com.lorrafen.billing.exception.BillingException;
import com.lorrafen.billing.log.BillingLog;

import java.util.Objects;

import io.reactivex.disposables.CompositeDisposable;

public class PurchaseScreen extends Fragment implements View.OnClickListener {

    private BillingManager mBillingManager;
    private PurchaseScreenHolder mHolder;
    private PurchaseScreenConfig mConfig;
    private ProductInfo mProductInfo;
    private CompositeDisposable mDisposable;

    public static PurchaseScreen newInstance(@NonNull PurchaseScreenConfig config) {
        Bundle b = new Bundle();
        b.putParcelable(PurchaseScreenConfig.TAG, config);
        return newInstance(b);
    }

    /**
     * The bundle must hold the config under PurchaseScreenConfig.TAG, or onCreate throws.
     */
    static PurchaseScreen newInstance(@NonNull Bundle args) {
        PurchaseScreen fragment = new PurchaseScreen();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBillingManager = BillingManager.getInstance();
        // A missing arguments bundle or a missing config throws here, so later methods can use
        // mConfig without checks.
        mConfig = Objects.requireNonNull(getArguments()).getParcelable(PurchaseScreenConfig.TAG);
        Objects.requireNonNull(mConfig);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_purchase, container, false);
        mHolder = new PurchaseScreenHolder(fragmentView);

        mHolder.close.setOnClickListener(this);
        mHolder.mStartTrial.setOnClickListener(this);

        for (TextView view : mHolder.linkViews) {
            view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            view.setOnClickListener(this);
        }

        mConfig.getDecorator().process(Objects.requireNonNull(getContext()), mHolder);

        return fragmentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new container is created on every start because onStop disposes the previous one, and
        // a disposed CompositeDisposable also disposes anything added to it afterwards.
        mDisposable = new CompositeDisposable();

        // Only the first purchase whose SKU equals the configured product id counts. take(1) ends
        // the stream, and ignoreElements turns it into a completion that calls closeScreen.
        // Purchases of other products leave the screen open.
        mDisposable.add(
            mBillingManager.getEventObservable()
                .filter(event -> event instanceof PurchaseEvent)
                .map(event -> (PurchaseEvent) event)
                .filter(purchaseEvent -> mConfig.getProductId().equals(purchaseEvent.getPurchase().getSku()))
                .take(1)
                .ignoreElements()
                .doOnComplete(this::closeScreen)
                .subscribe()
        );

        mDisposable.add(
            mBillingManager.getProductInfo(mConfig.getProductId())
                .doOnSuccess(productInfo -> {
                    mProductInfo = productInfo;
                    // mProductInfo stays null until this succeeds, and the details view is shown
                    // only for a subscription.
                    if (mProductInfo.isSubscription()) {
                        mHolder.details.setVisibility(View.VISIBLE);
                    } else {
                        mHolder.details.setVisibility(View.GONE);
                        BillingLog.e("Invalid product passed to PurchaseScreen: %s", productInfo);
                    }
                })
                .subscribe()
        );
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends both streams while the fragment is stopped, so closeScreen and the holder updates
        // cannot run then.
        mDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the holder so the destroyed view tree can be released while the fragment instance
        // lives on.
        mHolder = null;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close) {
            closeScreen();
        } else if (view.getId() == R.id.eula) {
            openUrl(getString(R.string.url_eula));
        } else if (view.getId() == R.id.privacy) {
            openUrl(getString(R.string.url_privacy));
        } else if (view.getId() == R.id.details) {
            PurchaseDetailsActivity.open(Objects.requireNonNull(getActivity()), mConfig.getDecorator(), mProductInfo);
        } else if (view.getId() == R.id.startTrial) {
            // Always launches a subscription flow for the configured product id. Only a
            // BillingException error leads to the dialog.
            mBillingManager.launchFlow(Objects.requireNonNull(getActivity()),
                BillingFlowParams.newBuilder()
                    .setSku(mConfig.getProductId())
                    .setType(BillingClient.SkuType.SUBS)
                    .build()
            )
                .doOnError(throwable -> {
                    if (throwable instanceof BillingException) {
                        purchaseError(((BillingException) throwable).getErrorCode());
                    }
                })
                .subscribe();
        } else {
            // Reached by any other view that uses this listener, such as a link view whose id is
            // not eula, privacy or details.
            mBillingManager.refreshPurchases().subscribe();
        }
    }

    private void openUrl(@NonNull String url) {
        BrowserActivity.open(Objects.requireNonNull(getActivity()), url);
    }

    private void closeScreen() {
        Objects.requireNonNull(getActivity()).finish();
    }

    private void purchaseError(int errorCode) {
        // Back presses and touches outside the dialog do not close it; only its close button
        // dismisses it.
        new AlertDialog.Builder(Objects.requireNonNull(getContext()))
            .setCancelable(false)
            .setMessage(R.string.purchase_error)
            .setPositiveButton(R.string.action_close, (dialogInterface, i) -> dialogInterface.dismiss())
            .create()
            .show();
    }
}
