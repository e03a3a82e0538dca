/*
 * Single holder for the config service, which ErrorHandlerFactory and MediaConfigFactory read and
 * cast to ConfigService.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ConfigLocator {
  @NotNull
  public static final v lazyConfigService =
          m.b(new ConfigFactory());
}
