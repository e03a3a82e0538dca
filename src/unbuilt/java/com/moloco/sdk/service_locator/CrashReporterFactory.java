/*
 * Assembles crash handling: a CrashHandler wraps a CrashReporter built from a filter argument, an
 * error report API and a metrics recorder.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.acm.recorder.DefaultMetricsRecorder;
import com.moloco.sdk.internal.error.api.ErrorReportApi;
import com.moloco.sdk.internal.error.crash.CrashHandler;
import com.moloco.sdk.internal.error.crash.CrashReporter;
import com.moloco.sdk.internal.error.crash.filters.SdkCrashFilter;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestLocator;

public final class CrashReporterFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    // The filter argument is h90.u.h applied to one SdkCrashFilter, the ErrorReportApi is given
    // the core services and the PersistentHttpRequest held by PersistentHttpRequestLocator, and
    // the recorder is a new DefaultMetricsRecorder.
    CrashHandler reporter = new CrashHandler(new CrashReporter(
            h90.u.h(new SdkCrashFilter()),
            new ErrorReportApi(CoreServiceLocator.getCoreServices(), (PersistentHttpRequest) PersistentHttpRequestLocator.lazyInstance.getValue()),
            new DefaultMetricsRecorder(null)));
    return reporter;
  }
}
