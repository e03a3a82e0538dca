/*
 * Detects a stalled main thread and emits ANRState.ANR into an Observable. Once subscribed, it
 * posts a Choreographer frame callback every second on the main thread. Each frame pushes its
 * timestamp into a subject, and a 5-second debounce on that stream fires only if no frame arrived
 * in that time. Disposing the subscriber disposes both internal subscriptions. Nothing is started
 * while a debugger is attached.
 */
package com.lorrafen.ads.utils;

import android.os.Debug;
import android.view.Choreographer;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;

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

public class AnrDetector implements ObservableOnSubscribe<Integer>, Disposable {

    /**
     * Source-retention marker for the int values emitted; ANR is the only state.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ANRState {
        int ANR = 1;
    }

    private final Choreographer.FrameCallback mFrameCallback;

    /**
     * Receives frame times; each onNext restarts the debounce timer.
     */
    private final PublishSubject<Long> mAnrDetector;

    private final CompositeDisposable mDisposable;

    public static Observable<Integer> create() {
        return Observable.create(new AnrDetector());
    }

    private AnrDetector() {
        this.mAnrDetector = PublishSubject.create();
        this.mDisposable = new CompositeDisposable();
        this.mFrameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                mAnrDetector.onNext(frameTimeNanos);
            }
        };
    }

    private void attachToChoreographer(ObservableEmitter<Integer> emitter) {
        // Skipped under a debugger, where paused breakpoints would otherwise look like stalls.
        if (Debug.isDebuggerConnected()) {
            return;
        }
        // The interval ticks on a background scheduler, so observeOn moves posting onto the main
        // thread, whose Choreographer instance is wanted.
        Disposable disposable = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> Choreographer.getInstance().postFrameCallback(mFrameCallback))
                .subscribe();
        mDisposable.add(disposable);
        // Report an ANR when no frame callback arrives for 5 seconds
        disposable = mAnrDetector.toFlowable(BackpressureStrategy.MISSING)
                .debounce(5, TimeUnit.SECONDS, Schedulers.computation())
                .doOnNext(aLong -> AdLog.e(LogTag.SDK, "ANR Detected"))
                .doOnNext(aLong -> emitter.onNext(ANRState.ANR))
                .subscribe();
        mDisposable.add(disposable);
    }

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // Registering this object means that disposing the subscriber calls dispose(), which tears
        // down both timers.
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
