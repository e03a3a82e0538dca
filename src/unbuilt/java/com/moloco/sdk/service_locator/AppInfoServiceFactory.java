/*
 * Creates an AppInfoService from the application context that ApplicationContextProvider returns;
 * every invoke call builds a fresh instance.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.AppInfoService;

public final class AppInfoServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    AppInfoService appInfoService = new AppInfoService(ApplicationContextProvider.getContext(null));
    return appInfoService;
  }
}
