/*
 * Creates an IlrdService from the application context; ServiceLocator.lazyIlrd wraps this factory.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.ilrd.IlrdService;

public final class IlrdFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    IlrdService ilrd = new IlrdService(ApplicationContextProvider.getContext(null));
    return ilrd;
  }
}
