/*
 * Creates a DataStoreUserIdRepository over the DataStoreService held by UserTrackerLocator;
 * AnalyticsLocator.lazyUserIdRepository wraps this factory, and UserTrackerServiceFactory reads
 * the result.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.DataStoreService;
import com.moloco.sdk.internal.services.usertracker.DataStoreUserIdRepository;

public final class UserTrackerFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    DataStoreUserIdRepository userIdRepository = new DataStoreUserIdRepository((DataStoreService) UserTrackerLocator.lazyDataStoreService.getValue());
    return userIdRepository;
  }
}
