/*
 * Base for analytics back ends that buffers events in two single-subscriber queues until a
 * subclass completes mInitCompletable. On completion the consent queue starts draining at once,
 * while the regular queue drains only after the consent observable first reports a status of at
 * least 101. Each event then passes isEventValid and goes to sendEvent. If initialization fails,
 * the error is logged and both queues are completed, so later events are not delivered.
 */
package com.lorrafen.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.log.AnalyticsLog;
import com.lorrafen.consent.Consent;

import io.reactivex.subjects.CompletableSubject;
import io.reactivex.subjects.UnicastSubject;

public abstract class AnalyticsAdapter implements AnalyticsEventConsumer {

    /**
     * UnicastSubject buffers events until its single subscriber attaches, which happens only after
     * initialization completes; a second subscription would fail.
     */
    @NonNull
    private final UnicastSubject<Event> mQueue;
    @NonNull
    private final UnicastSubject<Event> mConsentQueue;
    @NonNull
    private final String mName;
    @NonNull
    protected final CompletableSubject mInitCompletable;

    protected AnalyticsAdapter(@NonNull String name) {
        mName = name;
        mQueue = UnicastSubject.create();
        mConsentQueue = UnicastSubject.create();
        mInitCompletable = CompletableSubject.create();
        // The doOnComplete order starts consent tracking before regular tracking, and
        // onErrorComplete keeps the failure from reaching a subscribe call that has no error
        // handler.
        mInitCompletable
                .doOnComplete(this::startConsentTracking)
                .doOnComplete(this::startTracking)
                .doOnError((throwable) -> {
                    AnalyticsLog.e(throwable.getMessage(), throwable);
                    mQueue.onComplete();
                    mConsentQueue.onComplete();
                })
                .onErrorComplete()
                .subscribe();
    }


    private void startConsentTracking() {
        mConsentQueue
                .filter((event) -> isEventValid(event))
                .doOnNext((event) -> sendEvent(event))
                .subscribe();
    }

    /**
     * take(1) ensures mQueue, which accepts only one subscriber, is subscribed at most once;
     * events that arrive earlier stay buffered in it.
     */
    private void startTracking() {
        // Regular events are only delivered once the consent status reaches 101
        Consent.asConsentObservable()
                .filter((consentStatus) -> consentStatus >= 101)
                .take(1)
                .flatMap((consentStatus) -> mQueue)
                .filter((event) -> isEventValid(event))
                .doOnNext((event) -> sendEvent(event))
                .subscribe();
    }

    @Override
    public final void onEvent(@NonNull Event event) {
        // May be called before initialization; the event waits in the buffer until tracking
        // starts.
        mQueue.onNext(event);
    }

    @Override
    public final void onConsentEvent(@NonNull Event event) {
        mConsentQueue.onNext(event);
    }

    /***
     * Sends an event
     * If overriding this method for real events, don't forget to call super method
     */
    protected void sendEvent(@NonNull Event event) {
        AnalyticsLog.v("Sending event %s to %s", event.getName(), mName);
    }

    protected boolean isEventValid(@NonNull Event event) {
        // The default accepts every event; subclasses override it to filter per back end.
        return true;
    }
}
