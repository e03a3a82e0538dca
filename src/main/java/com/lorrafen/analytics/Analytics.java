package com.lorrafen.analytics;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;
import com.lorrafen.analytics.facebook.FacebookAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Hands each event to the services' adapters, which hold it until they may send it.
 */
public final class Analytics implements AnalyticsEventConsumer {

    private static volatile Analytics sInstance;

    @NonNull
    private final List<AnalyticsEventConsumer> mConsumers;

    private Analytics(@NonNull List<AnalyticsEventConsumer> consumers) {
        mConsumers = consumers;
    }

    /** Called by ModulesLauncher first, so that no module's event comes before it. */
    public static void init(@NonNull Context context) {
        sInstance = new Analytics(Collections.singletonList(new FacebookAdapter(context.getApplicationContext())));
    }

    public static Analytics getInstance() {
        return sInstance;
    }

    @Override
    public void onEvent(@NonNull Event event) {
        for (AnalyticsEventConsumer consumer : mConsumers) {
            consumer.onEvent(event);
        }
    }

    @Override
    public void onConsentEvent(@NonNull Event event) {
        for (AnalyticsEventConsumer consumer : mConsumers) {
            consumer.onConsentEvent(event);
        }
    }
}
