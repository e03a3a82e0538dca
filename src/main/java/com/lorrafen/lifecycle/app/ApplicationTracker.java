/*
 * Exposes the application's foreground or background state as an Rx stream, a current value and a
 * flag, plus a coroutine Flow view of that same stream.
 */
package com.lorrafen.lifecycle.app;

import android.app.Application;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx2.RxConvertKt;

/**
 * Application state: 100 background, 101 foreground.
 */
public interface ApplicationTracker {

    @NonNull
    Observable<Integer> asObservable();

    @NonNull
    Observable<Integer> asObservable(boolean shouldEmitCurrentState);

    int getApplicationState();

    boolean isInForeground();

    @NonNull
    Application getApplication();

    @NonNull
    default Flow<Integer> stateFlow(boolean shouldEmitCurrentState) {
        // The Flow emits exactly what the matching asObservable call emits, including whether the
        // current state comes first.
        return RxConvertKt.asFlow(asObservable(shouldEmitCurrentState));
    }
}
