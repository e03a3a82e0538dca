/*
 * Turns a view's first global layout pass into an RxJava Maybe that emits true once. The
 * constructor registers a one-shot layout listener at once, so the layout can come before or after
 * subscribe. A flag records the layout, and whichever of the listener or subscribe runs second
 * does the emit. The tracker is also the emitter's Disposable, so disposing removes the listener
 * and drops the view.
 */
package com.lorrafen.ads.badge.utils;

import androidx.annotation.NonNull;
import android.view.View;
import android.view.ViewTreeObserver;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;
import io.reactivex.disposables.Disposable;

/**
 * Track view for first impression.
 */
public class ImpressionTracker implements MaybeOnSubscribe<Boolean>, Disposable {

    private View mView;
    /**
     * Set by the first layout so that a subscriber arriving later still gets the impression.
     */
    private boolean mHasImpression;
    private MaybeEmitter<Boolean> mEmitter;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public static MaybeOnSubscribe<Boolean> trackImpression(@NonNull View view) {
        return new ImpressionTracker(view);
    }

    private ImpressionTracker(@NonNull View view) {
        mView = view;

        mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before anything else so that only the first layout pass counts.
                removeGlobalLayoutListener();

                mHasImpression = true;
                if (mEmitter != null && !mEmitter.isDisposed()) {
                    trackImpression();
                }
            }
        };

        mView.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void subscribe(MaybeEmitter<Boolean> emitter) throws Exception {
        mEmitter = emitter;
        // Ties the subscription to this tracker, so disposing the subscriber removes the listener
        // and releases the view.
        mEmitter.setDisposable(this);

        if (mHasImpression) {
            trackImpression();
        }
    }

    private void trackImpression() {
        // onSuccess already ends the Maybe, so the onComplete after it has no effect.
        mEmitter.onSuccess(true);
        mEmitter.onComplete();
    }

    private void removeGlobalLayoutListener() {
        if (mView == null) {
            return;
        }
        mView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    @Override
    public void dispose() {
        removeGlobalLayoutListener();
        mView = null;
    }

    @Override
    public boolean isDisposed() {
        // A null view marks disposal, which happens only through dispose.
        return mView == null;
    }
}
