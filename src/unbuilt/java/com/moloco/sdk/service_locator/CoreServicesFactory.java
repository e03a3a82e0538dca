/*
 * Creates a ContextMetricsService from the application context and a new DefaultMetricsRecorder
 * constructed with null, so each invoke yields a service with its own recorder instance.
 */
package com.moloco.sdk.service_locator;

import android.content.Context;

import com.moloco.sdk.acm.recorder.DefaultMetricsRecorder;
import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.ContextMetricsService;

public final class CoreServicesFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    Context context = ApplicationContextProvider.getContext(null);
    DefaultMetricsRecorder mobileRecorder = new DefaultMetricsRecorder(null);
    ContextMetricsService service = new ContextMetricsService(context, mobileRecorder);
    return service;
  }
}
