/*
 * Builds an ErrorHandlerImpl from the config service held by ConfigLocator and an ErrorReportApi
 * over the core services and the PersistentHttpRequest instance.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.error.ErrorHandlerImpl;
import com.moloco.sdk.internal.error.api.ErrorReportApi;
import com.moloco.sdk.internal.services.config.ConfigService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequestLocator;

public final class ErrorHandlerFactory implements v90.a_2 {
  @Override
  public final Object invoke() {
    // This ErrorReportApi is a separate object from the one CrashReporterFactory creates, although
    // both receive the same two dependencies.
    ErrorHandlerImpl errorHandler = new ErrorHandlerImpl((ConfigService) ConfigLocator.lazyConfigService.getValue(),
            new ErrorReportApi(CoreServiceLocator.getCoreServices(),
                    (PersistentHttpRequest) PersistentHttpRequestLocator.lazyInstance.getValue()));
    return errorHandler;
  }
}
