/*
 * Watchdog for the main thread: once a second a frame callback is posted to the Choreographer, and
 * each delivered frame pushes its time into a subject. A debounce over that subject fires only
 * after mInterval seconds pass with no frame, and that emits ANR to the subscriber. Disposing the
 * subscriber's side disposes both inner subscriptions, because subscribe registers this object as
 * the emitter's disposable.
 */
package com.lorrafen.stability.anr;

import android.os.Debug;
import android.support.annotation.IntDef;
import android.support.annotation.IntRange;
import android.view.Choreographer;

import com.lorrafen.stability.log.StabilityLog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

/**
 * Detects ANRs by posting frame callbacks and waiting for them to be delivered.
 */
public class AnrDetector implements ObservableOnSubscribe<Integer>, Disposable {

    /**
     * Source-only int constant; ANR is the only value the detector emits.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ANRState.ANR})
    public @interface ANRState {
        int ANR = 1;
    }

    private final int mInterval;

    private final Choreographer.FrameCallback mFrameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            mAnrDetector.onNext(frameTimeNanos);
        }
    };

    private final PublishSubject<Long> mAnrDetector;

    private final CompositeDisposable mDisposable;

    public static Observable<Integer> create(@IntRange(from = 1) final int timeout) {
        return Observable.create(new AnrDetector(timeout));
    }

    private AnrDetector(final int interval) {
        mInterval = interval;
        mAnrDetector = PublishSubject.create();
        mDisposable = new CompositeDisposable();
    }

    private void attachToChoreographer(ObservableEmitter<Integer> emitter) {
        // With a debugger attached nothing is scheduled, so breakpoints that pause the main thread
        // never report an ANR.
        if (Debug.isDebuggerConnected()) {
            return;
        }

        final Disposable ticker = Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> Choreographer.getInstance().postFrameCallback(mFrameCallback))
                .subscribe();

        mDisposable.add(ticker);

        // Example with an interval of 5: frames arrive about once a second while the main thread
        // runs. If it blocks at second 10, the last frame is near 10 and debounce emits near 15.
        // Frames resume afterwards, so a later stall emits again.
        final Disposable anrDetector = mAnrDetector.toFlowable(BackpressureStrategy.MISSING)
                .debounce(mInterval, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext(aLong -> StabilityLog.e("ANR Detected %ds", mInterval))
                .doOnNext(aLong -> emitter.onNext(ANRState.ANR))
                .subscribe();

        mDisposable.add(anrDetector);
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        emitter.setDisposable(this);
        attachToChoreographer(emitter);
    }

    @Override
    public void dispose() {
        mDisposable.dispose();
    }

    @Override
    public boolean isDisposed() {
        return false;
    }

}
