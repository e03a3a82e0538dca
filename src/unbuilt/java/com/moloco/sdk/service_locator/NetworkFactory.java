/*
 * Reads session and context info by invoking both services, wraps them in an HttpClientConfig, and
 * returns what h70.i.a produces from it, which NetworkServiceLocator casts to h70.c_2.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.http.HttpClientConfig;
import com.moloco.sdk.internal.services.ContextInfo;
import com.moloco.sdk.internal.services.SessionInfo;

public final class NetworkFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    SessionInfo sessionInfo = CoreLocator.getSessionService().invoke();
    ContextInfo contextInfo = CoreLocator.getContextInfoService().invoke();
    return h70.i.a(new HttpClientConfig(sessionInfo, contextInfo));
  }
}
