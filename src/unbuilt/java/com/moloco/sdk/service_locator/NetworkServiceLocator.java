/*
 * Holds network-side shared objects, namely the HTTP client, the campaign service, the persistent
 * request store and the persistent transport, each a factory wrapped by m.b, with typed getters
 * for the client and the transport.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class NetworkServiceLocator {
  @NotNull
  public static final v lazyHttpClient =
          m.b(new NetworkFactory());


  @NotNull
  public static final v lazyCampaignService =
          m.b(new CampaignServiceFactory());


  @NotNull
  public static final v lazyPersistentRequestStore =
          m.b(new PersistentRequestStoreFactory());


  @NotNull
  public static final v lazyPersistentTransport =
          m.b(new PersistentTransportFactory());

  @NotNull
  public static h70.c_2 getHttpClient() {
    return (h70.c_2) lazyHttpClient.getValue();
  }

  @NotNull
  public static PersistentTransport getPersistentTransport() {
    return (PersistentTransport) lazyPersistentTransport.getValue();
  }
}
