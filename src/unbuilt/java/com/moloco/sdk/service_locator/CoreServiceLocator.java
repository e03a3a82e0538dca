/*
 * Holds core-level shared objects, namely the core services, the proto encoder, the device info
 * service and two component holders, each a factory wrapped by m.b. It also builds an AdRenderer
 * on demand and exposes the core services through a typed getter used by the crash, error and
 * lifecycle factories.
 */
package com.moloco.sdk.service_locator;

import android.content.Context;

import androidx.compose.material.u7_2;
import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.android_context.ApplicationContextProvider;
import com.moloco.sdk.internal.services.CoreService;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer;

import g90.m;
import g90.v;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class CoreServiceLocator {
  @NotNull
  public static final v lazyServices =
          m.b(new CoreServiceFactory());


  @NotNull
  public static final v lazyProtoEncoder =
          m.b(new ProtoEncoderFactory());


  /**
   * AnalyticsLocator.createEventsService reads this as a DeviceInfoService, so u7_2(1) has to
   * yield that type.
   */
  @NotNull
  public static final v lazyDeviceInfoService =
          m.b(new u7_2(1));


  @NotNull
  public static final v lazyInternalComponent =
          m.b(new InternalComponentFactory());


  @NotNull
  public static final v lazySharedComponent =
          m.b(new SharedComponentFactory());

  @NotNull
  public static AdRenderer createAdRenderer() {
    Context context = ApplicationContextProvider.getContext(null);
    return new AdRenderer(context);
  }

  @NotNull
  public static CoreService getCoreServices() {
    return (CoreService) lazyServices.getValue();
  }
}
