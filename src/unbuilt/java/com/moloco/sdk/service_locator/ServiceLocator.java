/*
 * Holds SDK-level services, namely analytics, lifecycle analytics, the lifecycle service, the
 * error handler and ILRD, each a factory wrapped by m.b. These holders chain: the factory of
 * lazyVisibility reads lazyLifecycleAnalytics, whose factory reads lazyAnalytics.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.error.ErrorHandler;
import com.moloco.sdk.internal.services.LifecycleService;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ServiceLocator {
  @NotNull
  public static final v lazyAnalytics =
          m.b(new AnalyticsFactory());


  @NotNull
  public static final v lazyLifecycleAnalytics =
          m.b(new LifecycleAnalyticsFactory());


  /**
   * VisibilityFactory builds a LifecycleServiceImpl here, which getLifecycleService reads back as
   * a LifecycleService.
   */
  @NotNull
  public static final v lazyVisibility =
          m.b(new VisibilityFactory());


  @NotNull
  public static final v lazyErrorHandler =
          m.b(new ErrorHandlerFactory());


  @NotNull
  public static final v lazyIlrd =
          m.b(new IlrdFactory());

  @NotNull
  public static LifecycleService getLifecycleService() {
    return (LifecycleService) lazyVisibility.getValue();
  }

  @NotNull
  public static ErrorHandler getErrorHandler() {
    return (ErrorHandler) lazyErrorHandler.getValue();
  }
}
