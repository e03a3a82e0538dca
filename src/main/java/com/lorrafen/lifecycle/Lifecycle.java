package com.lorrafen.lifecycle;

import androidx.annotation.NonNull;

import com.lorrafen.lifecycle.session.Session;

import io.reactivex.Observable;

/**
 * The older modules' way to the application's lifecycle, which yn.Lifecycle keeps.
 */
public final class Lifecycle {

    private Lifecycle() {
    }

    /** The current session, then each new one. */
    @NonNull
    public static Observable<Session> asSessionObservable() {
        return yn.Lifecycle.get().sessionTracker().asObservable();
    }
}
