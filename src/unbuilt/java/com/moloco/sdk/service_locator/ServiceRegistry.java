/*
 * Holds a static singleton instance created during class initialization, the holders for init and
 * ad rendering, and a volatile slot for the current SdkInstance.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.SdkInstance;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class ServiceRegistry {
  @NotNull
  public static final ServiceRegistry instance;


  @NotNull
  public static final v lazyFoundation =
          m.b(new androidx.compose.foundation.lazy.layout.g_2(1));


  @NotNull
  public static final v lazyInit =
          m.b(new InitServiceFactory());

  /**
   * Because the field is volatile, a write from one thread is visible to reads on other threads;
   * the field starts null until something assigns it.
   */
  @Nullable
  public static volatile SdkInstance sdkInstance;


  @NotNull
  public static final v lazyAdRenderer =
          m.b(new AdRendererFactory());

  static {
    // The static block runs once, after the field initializers, when the class is initialized, so
    // instance is set before code outside the class can read it.
    ServiceRegistry registry = new ServiceRegistry();
    instance = registry;
  }
}
