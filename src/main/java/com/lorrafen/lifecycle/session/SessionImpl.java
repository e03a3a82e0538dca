/*
 * Holds one session's fixed id and its changing state in a BehaviorSubject, so the getter, the
 * active check and the stream all read the same latest value.
 */
package com.lorrafen.lifecycle.session;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

class SessionImpl implements Session {
    private final int mId;
    @NonNull private final BehaviorSubject<Integer> mStateSubject;

    SessionImpl(int id, int state) {
        mId = id;
        // createDefault means every subscriber gets the current state at once.
        mStateSubject = BehaviorSubject.createDefault(state);
    }

    void setState(int state) {
        mStateSubject.onNext(state);
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public int getState() {
        return mStateSubject.getValue();
    }

    @Override
    public boolean isActive() {
        // May-stop and resumed still count as active.
        return getState() != 104;
    }

    @NonNull
    @Override
    public Observable<Integer> asObservable() {
        return mStateSubject;
    }
}
