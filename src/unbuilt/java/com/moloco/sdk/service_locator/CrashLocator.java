/*
 * Single holder for the crash component, whose value CrashReporterFactory builds as a
 * CrashHandler.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CrashLocator {
  @NotNull
  public static final v lazyCrashReporter =
          m.b(new CrashReporterFactory());
}
