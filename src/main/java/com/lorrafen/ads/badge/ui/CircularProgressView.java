/*
 * A determinate progress ring that fills once over a countdown. Every constructor forces the
 * horizontal ProgressBar style so that progress values are drawn, and startCountdown animates
 * progress from 0 to max over the same number of milliseconds.
 */
package com.lorrafen.ads.badge.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.lorrafen.ads.badge.R;

import java.util.concurrent.TimeUnit;

public class CircularProgressView extends ProgressBar {
    public CircularProgressView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The passed defStyleAttr is ignored and the horizontal style is always used, because the
        // default ProgressBar style is an indeterminate spinner that shows no progress value.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CircularProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal, defStyleRes);
        init();
    }

    private void init() {
        setIndeterminate(false);
        // The custom progress drawable turns the horizontal progress value into the circular fill.
        setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.eb_ads_badge_bg_circle_progress));
        setBackgroundResource(R.drawable.eb_ads_badge_bg_circle);
    }

    public void startCountdown(int countdownSec) {
        // Seconds are converted to milliseconds so that max and duration share one unit; for
        // example, 5 s gives 5000. Values above Integer.MAX_VALUE ms, about 24.8 days, do not fit
        // the int cast.
        final int countdownMillis = (int) TimeUnit.SECONDS.toMillis(countdownSec);

        setMax(countdownMillis);

        final ValueAnimator animator = ValueAnimator.ofInt(0, countdownMillis);
        animator.setDuration(countdownMillis);
        // Each frame sets progress to the current animated value, so the ring is full exactly when
        // the animation ends; at 2500 ms of a 5000 ms run the default symmetric curve gives half.
        animator.addUpdateListener(animation -> CircularProgressView.this.setProgress((int) animation.getAnimatedValue()));
        animator.start();
    }
}
