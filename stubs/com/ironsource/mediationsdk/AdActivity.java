// Stand-in for IronSource's full-screen ad activity (an ad service, not rebuilt here): a plain
// screen saying "Ad" on a coloured background, and a Close button. It reports opening, clicks on
// the ad and closing to the demand-only interstitial listener, with the shown instance id. A
// rewarded video also has "Watch to the end", which reports the reward and closes; closed before,
// it gives no reward.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener;

/**
 * Shows the full-screen ad that IronSource's show calls start, taking the instance id and the
 * rewarded flag from the intent's extras. Each event reads IronSource's static listener when it
 * fires, so a listener swapped mid-ad gets the later events. Closing is reported only when the
 * screen is finishing, so a destroy for recreation reports no close, yet the recreated screen
 * reports opening again.
 */
public class AdActivity extends Activity {

    static final String INSTANCE_ID = "instanceId";
    static final String REWARDED = "rewarded";

    private String instanceId;
    private boolean rewarded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        instanceId = getIntent().getStringExtra(INSTANCE_ID);
        rewarded = getIntent().getBooleanExtra(REWARDED, false);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.rgb(0x2e, 0x5c, 0x8a));

        TextView ad = new TextView(this);
        ad.setText("Ad");
        ad.setTextSize(64);
        ad.setTextColor(Color.WHITE);
        ad.setGravity(Gravity.CENTER);
        ad.setOnClickListener(v -> {
            if (rewarded) {
                ISDemandOnlyRewardedVideoListener listener = IronSource.rewardedListener;
                if (listener != null) listener.onRewardedVideoAdClicked(instanceId);
            } else {
                ISDemandOnlyInterstitialListener listener = IronSource.interstitialListener;
                if (listener != null) listener.onInterstitialAdClicked(instanceId);
            }
        });
        layout.addView(ad, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        if (rewarded) {
            Button watched = new Button(this);
            watched.setText("Watch to the end");
            watched.setOnClickListener(v -> {
                ISDemandOnlyRewardedVideoListener listener = IronSource.rewardedListener;
                if (listener != null) listener.onRewardedVideoAdRewarded(instanceId);
                finish();
            });
            layout.addView(watched, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(v -> finish());
        layout.addView(close, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(layout);

        if (rewarded) {
            ISDemandOnlyRewardedVideoListener listener = IronSource.rewardedListener;
            if (listener != null) listener.onRewardedVideoAdOpened(instanceId);
        } else {
            ISDemandOnlyInterstitialListener listener = IronSource.interstitialListener;
            if (listener != null) listener.onInterstitialAdOpened(instanceId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && rewarded) {
            ISDemandOnlyRewardedVideoListener listener = IronSource.rewardedListener;
            if (listener != null) listener.onRewardedVideoAdClosed(instanceId);
        } else if (isFinishing()) {
            ISDemandOnlyInterstitialListener listener = IronSource.interstitialListener;
            if (listener != null) listener.onInterstitialAdClosed(instanceId);
        }
    }
}
