package com.lorrafen.lifecycle.session;

import androidx.annotation.NonNull;

import io.reactivex.Observable;

/**
 * A session: its id (the session count) and state, 101 active, 102 may stop, 103 resumed,
 * 104 finished.
 */
public interface Session {

    int getId();

    int getState();

    boolean isActive();

    /**
     * The current state, then each change.
     */
    @NonNull
    Observable<Integer> asObservable();
}
