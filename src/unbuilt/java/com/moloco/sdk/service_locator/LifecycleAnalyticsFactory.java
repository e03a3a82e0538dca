/*
 * Builds LifecycleAnalytics from the analytics service held by ServiceLocator and from the core
 * services; VisibilityFactory then reads the result for its lifecycle service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.LifecycleAnalytics;
import com.moloco.sdk.internal.services.analytics.AnalyticsService;

public final class LifecycleAnalyticsFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    LifecycleAnalytics lifecycleAnalytics = new LifecycleAnalytics((AnalyticsService) ServiceLocator.lazyAnalytics.getValue(), CoreServiceLocator.getCoreServices());
    return lifecycleAnalytics;
  }
}
