/*
 * Creates a SessionServiceImpl from the application context; CoreLocator.getSessionService returns
 * the held value, which NetworkFactory invokes for session info.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.SessionServiceImpl;

public final class SessionServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    SessionServiceImpl sessionService = new SessionServiceImpl(ApplicationContextProvider.getContext(null));
    return sessionService;
  }
}
