/*
 * Builds LifecycleServiceImpl from the process-wide lifecycle of ProcessLifecycleOwner and the
 * LifecycleAnalytics held by ServiceLocator, so it is handed the whole process's lifecycle rather
 * than one activity's.
 */
package com.moloco.sdk.service_locator;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.moloco.sdk.internal.services.LifecycleAnalytics;
import com.moloco.sdk.internal.services.LifecycleServiceImpl;

public final class VisibilityFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    LifecycleServiceImpl lifecycleService = new LifecycleServiceImpl(ProcessLifecycleOwner.Companion.get().getLifecycle(), (LifecycleAnalytics) ServiceLocator.lazyLifecycleAnalytics.getValue());
    return lifecycleService;
  }
}
