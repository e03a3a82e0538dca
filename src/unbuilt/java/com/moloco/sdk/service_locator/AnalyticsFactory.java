/*
 * Builds an AnalyticsServiceImpl from the persistent transport, a newly created EventsService and
 * the event sender held in AnalyticsLocator.lazyEventsSender, which that EventsService is also
 * given.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventSender;

public final class AnalyticsFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    AnalyticsServiceImpl analytics = new AnalyticsServiceImpl(NetworkServiceLocator.getPersistentTransport(), AnalyticsLocator.createEventsService(),
            (EventSender) AnalyticsLocator.lazyEventsSender.getValue());
    return analytics;
  }
}
