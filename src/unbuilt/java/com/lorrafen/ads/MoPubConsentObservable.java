/*
 * Turns MoPub's consent-status callbacks into an RxJava Observable. Subscribing emits the current
 * status first, then registers this object so that each later change is pushed through the same
 * emitter. The emitter's cancellable is set to this object, so disposing the subscription
 * unregisters the listener.
 */
package com.lorrafen.ads;

import android.support.annotation.NonNull;

import com.mopub.common.privacy.ConsentStatus;
import com.mopub.common.privacy.ConsentStatusChangeListener;
import com.mopub.common.privacy.PersonalInfoManager;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

public class MoPubConsentObservable implements ObservableOnSubscribe<ConsentStatus>, Cancellable, ConsentStatusChangeListener {

    /**
     * Held so that subscribe, cancel and the change callback all use the same manager.
     */
    private PersonalInfoManager mManager;
    private Emitter<ConsentStatus> mEmitter;

    public static Observable<ConsentStatus> create(@NonNull PersonalInfoManager manager) {
        return Observable.create(new MoPubConsentObservable(manager));
    }

    private MoPubConsentObservable(@NonNull PersonalInfoManager manager) {
        mManager = manager;
    }

    @Override
    public void subscribe(ObservableEmitter<ConsentStatus> emitter) {
        // Stored before the listener is registered, because onConsentStateChange writes to this
        // field.
        mEmitter = emitter;
        // Emitting the current value first means a subscriber gets a status at once instead of
        // waiting for a change.
        mEmitter.onNext(mManager.getPersonalInfoConsentStatus());
        mManager.subscribeConsentStatusChangeListener(this);
        emitter.setCancellable(this);
    }

    @Override
    public void cancel() {
        mManager.unsubscribeConsentStatusChangeListener(this);
    }

    @Override
    public void onConsentStateChange(@NonNull ConsentStatus oldConsentStatus, @NonNull ConsentStatus newConsentStatus, boolean canCollectPersonalInformation) {
        // Only the new status is forwarded; the old status and the collection flag are ignored.
        mEmitter.onNext(newConsentStatus);
    }
}
