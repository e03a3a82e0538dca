package com.lorrafen.lifecycle.session;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.rx2.RxConvertKt;

public interface SessionTracker {

    boolean isSessionActive();

    /**
     * The current session, then each new one.
     */
    @NonNull
    Observable<Session> asObservable();

    @NonNull
    Observable<Boolean> asSimpleObservable();

    void setIgnoreKeyguard(boolean ignore);

    void setSessionTimeout(long millis);

    @NonNull
    Session getSession();

    /**
     * Each state of each session, starting with the current one.
     */
    @NonNull
    default Flow<Integer> events() {
        return RxConvertKt.asFlow(asObservable().switchMap(Session::asObservable));
    }
}
