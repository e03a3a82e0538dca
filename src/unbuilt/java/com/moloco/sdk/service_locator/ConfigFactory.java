/*
 * Factory whose invoke returns a new ConfigServiceImpl built with no arguments; ConfigLocator
 * wraps it.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigServiceImpl;

public final class ConfigFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    ConfigServiceImpl configService = new ConfigServiceImpl();
    return configService;
  }
}
