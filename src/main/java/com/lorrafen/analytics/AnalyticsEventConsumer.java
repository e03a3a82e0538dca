package com.lorrafen.analytics;

import androidx.annotation.NonNull;

import com.lorrafen.analytics.event.Event;

/**
 * Takes the analytics events: regular ones, and the consent flow's own.
 */
public interface AnalyticsEventConsumer {

    void onEvent(@NonNull Event event);

    void onConsentEvent(@NonNull Event event);
}
