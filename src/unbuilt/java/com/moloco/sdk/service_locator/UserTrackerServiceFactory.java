/*
 * Builds UserTrackerServiceImpl from a new UuidGenerator and the user id repository held by
 * AnalyticsLocator; the result feeds both createEventsService and InitServiceFactory.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.usertracker.UserIdRepository;
import com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl;
import com.moloco.sdk.internal.services.usertracker.UuidGenerator;

public final class UserTrackerServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    UserTrackerServiceImpl userTrackerService = new UserTrackerServiceImpl(new UuidGenerator(), (UserIdRepository) AnalyticsLocator.lazyUserIdRepository.getValue());
    return userTrackerService;
  }
}
