/*
 * Holds base services built from the application context, including the session, context info,
 * storage, app info and device state services, each a factory wrapped by m.b. Other locators and
 * factories read them through the two typed getters, or directly through getValue with a cast.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.ContextInfoService;
import com.moloco.sdk.internal.services.SessionService;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CoreLocator {
  @NotNull
  public static final v lazySessionService =
          m.b(new SessionServiceFactory());


  @NotNull
  public static final v lazyContextInfoService =
          m.b(new ContextInfoServiceFactory());


  @NotNull
  public static final v lazyComposeSaveable =
          m.b(new androidx.compose.runtime.saveable.k(1));


  /**
   * AnalyticsLocator.createEventsService reads this as an AsyncService, so whatever saveable.l(1)
   * produces must be castable to that type.
   */
  @NotNull
  public static final v lazyAsyncService =
          m.b(new androidx.compose.runtime.saveable.l(1));


  @NotNull
  public static final v lazyStorageService =
          m.b(new StorageServiceFactory());


  @NotNull
  public static final v lazyAppInfoService =
          m.b(new AppInfoServiceFactory());


  @NotNull
  public static final v lazyDeviceStateService =
          m.b(new DeviceStateServiceFactory());

  @NotNull
  public static SessionService getSessionService() {
    return (SessionService) lazySessionService.getValue();
  }

  @NotNull
  public static ContextInfoService getContextInfoService() {
    return (ContextInfoService) lazyContextInfoService.getValue();
  }
}
