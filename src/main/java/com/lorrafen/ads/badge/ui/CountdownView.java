/*
 * A text view that counts down whole seconds. startCountdown ticks once per second on the Android
 * main thread and shows the remaining time, such as "12s".
 */
package com.lorrafen.ads.badge.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import androidx.appcompat.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lorrafen.ads.badge.log.AdsBadgeLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public class CountdownView extends AppCompatTextView {
    public CountdownView(Context context) {
        super(context);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        // The size is 14 sp, since sp is the default unit of setTextSize(float).
        setTextSize(14);
    }

    public void startCountdown(final int refreshTimeoutSec) {
        // Ticks 0, 1, 2 and so on, with the first emitted at once. For an input of 3 the text
        // shows 3s, 2s, 1s and 0s; then -1 fails takeWhile, which ends the stream, and
        // doOnComplete writes 0s again. A negative input completes at once and shows 0s.
        Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(second -> refreshTimeoutSec - second)
                .takeWhile(second -> second >= 0)
                .doOnNext(CountdownView.this::updateLeftTime)
                .doOnComplete(() -> updateLeftTime(0))
                .doOnError(e -> AdsBadgeLog.e("Error on CountdownView ", e))
                .subscribe();
    }

    @SuppressLint("DefaultLocale")
    private void updateLeftTime(long leftSec) {
        setText(String.format("%ds", leftSec));
    }
}
