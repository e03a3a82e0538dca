/*
 * Creates a PersistentRequestStore over the application context;
 * NetworkServiceLocator.lazyPersistentRequestStore wraps this factory, and each invoke builds a
 * fresh store.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentRequestStore;

public final class PersistentRequestStoreFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    PersistentRequestStore store = new PersistentRequestStore(ApplicationContextProvider.getContext(null));
    return store;
  }
}
