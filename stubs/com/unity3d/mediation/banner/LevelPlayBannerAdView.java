// Stand-in for LevelPlay's banner view (an ad service, not rebuilt here): a plain 320x50 dp view,
// orange with the words "LevelPlay banner". A load answers on the main thread: loaded unless `fill`
// is switched off, at `revenue` dollars an impression. A tap on it is the ad's click.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayBannerAdView extends FrameLayout {

    /** Whether loads fill; tests switch it off to make loads fail. */
    public static volatile boolean fill = true;

    /** What a loaded banner earns an impression, in US dollars. */
    public static volatile double revenue = 0.0005;

    private final String adUnitId;
    private final Handler main = new Handler(Looper.getMainLooper());
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loaded;
    private final int widthPx;
    private final int heightPx;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        super(context);
        this.adUnitId = adUnitId;
        float density = context.getResources().getDisplayMetrics().density;
        widthPx = (int) (320 * density);
        heightPx = (int) (50 * density);
        setBackgroundColor(Color.rgb(0xe6, 0x7e, 0x22));
        TextView label = new TextView(context);
        label.setText("LevelPlay banner");
        label.setTextColor(Color.BLACK);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        label.setOnClickListener(v -> {
            LevelPlayBannerAdViewListener l = listener;
            if (l != null && loaded != null) l.onAdClicked(loaded);
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(MeasureSpec.makeMeasureSpec(widthPx, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(heightPx, MeasureSpec.EXACTLY));
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            LevelPlayBannerAdViewListener l = listener;
            if (fill) {
                loaded = new LevelPlayAdInfo(adUnitId, revenue);
                if (l != null) l.onAdLoaded(loaded);
            } else if (l != null) {
                l.onAdLoadFailed(new LevelPlayAdError("No fill"));
            }
        });
    }

    /** This stand-in never refreshes a loaded banner by itself. */
    public void pauseAutoRefresh() {
    }

    public void resumeAutoRefresh() {
    }

    public void destroy() {
        listener = null;
        loaded = null;
        main.removeCallbacksAndMessages(null);
    }
}
