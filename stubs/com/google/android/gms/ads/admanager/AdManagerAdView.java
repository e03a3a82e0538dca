// Stand-in for Google Mobile Ads' AdManagerAdView (an ad service, not rebuilt here): a plain view
// of the first requested size, blue with the words "Ad Manager banner". A load answers on the main
// thread: loaded unless `fill` is switched off or the manifest has no application id, as the SDK
// requires. A tap on it is the ad's click.
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

public class AdManagerAdView extends FrameLayout {

    /** Whether loads fill; tests switch it off to make loads fail. */
    public static volatile boolean fill = true;

    private static int responses;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private String adUnitId;
    private ResponseInfo responseInfo;
    private int widthPx;
    private int heightPx;

    public AdManagerAdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1f, 0x4e, 0x9c));
        TextView label = new TextView(context);
        label.setText("Ad Manager banner");
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label.setOnClickListener(v -> {
            AdListener l = adListener;
            if (l != null && responseInfo != null) l.onAdClicked();
        });
    }

    public void setAdSizes(AdSize... sizes) {
        widthPx = sizes[0].getWidthInPixels(getContext());
        heightPx = sizes[0].getHeightInPixels(getContext());
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY));
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdManagerAdRequest request) {
        main.post(() -> {
            AdListener l = adListener;
            if (!hasApplicationId()) {
                if (l != null) l.onAdFailedToLoad(new LoadAdError(0, "Missing application ID."));
            } else if (fill) {
                responseInfo = new ResponseInfo(adUnitId + "-" + (++responses));
                if (l != null) l.onAdLoaded();
            } else if (l != null) {
                l.onAdFailedToLoad(new LoadAdError(3, "No fill."));
            }
        });
    }

    private boolean hasApplicationId() {
        try {
            Bundle metaData = getContext().getPackageManager()
                    .getApplicationInfo(getContext().getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData != null && !TextUtils.isEmpty(metaData.getString("com.google.android.gms.ads.APPLICATION_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void destroy() {
        adListener = null;
        main.removeCallbacksAndMessages(null);
    }
}
