/*
 * Creates a DeviceStateService from the application context; CoreLocator.lazyDeviceStateService
 * wraps this factory, and each invoke builds a new service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.DeviceStateService;

public final class DeviceStateServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    DeviceStateService deviceStateService = new DeviceStateService(ApplicationContextProvider.getContext(null));
    return deviceStateService;
  }
}
