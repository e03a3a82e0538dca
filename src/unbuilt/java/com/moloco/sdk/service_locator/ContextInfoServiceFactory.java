/*
 * Creates a ContextInfoServiceImpl from the application context; CoreLocator wraps this factory,
 * and its getContextInfoService casts the held value back to ContextInfoService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.ContextInfoServiceImpl;

public final class ContextInfoServiceFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    ContextInfoServiceImpl contextInfoService = new ContextInfoServiceImpl(ApplicationContextProvider.getContext(null));
    return contextInfoService;
  }
}
