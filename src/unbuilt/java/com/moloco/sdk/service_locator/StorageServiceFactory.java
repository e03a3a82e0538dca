/*
 * Creates a StorageServiceImpl from the application context; the held value is shared by both
 * media sources built in MediaRendererFactory.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.StorageServiceImpl;

public final class StorageServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    StorageServiceImpl storageService = new StorageServiceImpl(ApplicationContextProvider.getContext(null));
    return storageService;
  }
}
