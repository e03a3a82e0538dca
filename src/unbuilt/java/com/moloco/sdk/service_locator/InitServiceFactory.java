/*
 * Builds InitService from the context info service, the session service, the user tracker service
 * and the HTTP client, each read from its locator when invoke runs.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitService;
import com.moloco.sdk.internal.services.usertracker.UserTrackerService;

public final class InitServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    InitService initService = new InitService(CoreLocator.getContextInfoService(), CoreLocator.getSessionService(), (UserTrackerService) AnalyticsLocator.lazyUserTrackerService.getValue(), NetworkServiceLocator.getHttpClient());
    return initService;
  }
}
