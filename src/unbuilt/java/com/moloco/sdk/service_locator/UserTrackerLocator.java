/*
 * Single holder for the DataStoreService, built by DataStoreServiceFactory and read by
 * UserTrackerFactory.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UserTrackerLocator {
  @NotNull
  public static final v lazyDataStoreService =
          m.b(new DataStoreServiceFactory());
}
