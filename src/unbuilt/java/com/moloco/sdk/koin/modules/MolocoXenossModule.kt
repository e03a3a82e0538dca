/*
 * Registers the custom user event services in a Koin module. The builder implementation is
 * assembled from eight services pulled from the container and is exposed under the
 * CustomUserEventBuilderService interface. The config service it needs is declared in the same
 * module.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.AdDataService
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.NetworkInfoService
import com.moloco.sdk.internal.services.ScreenInfoService
import com.moloco.sdk.internal.services.events.CustomUserEventBuilderServiceImpl
import com.moloco.sdk.internal.services.events.CustomUserEventConfigServiceImpl
import com.moloco.sdk.internal.services.proto.ProtoEncoderService
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventConfigService
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

// Custom user event services: a new builder per request, one shared config service.
val MolocoXenossModule: Module = module {
    // Dependencies are resolved only when a builder is requested. All eight types must therefore
    // be registered in some loaded module by then, or Koin throws at resolution.
    factory {
        // The config is looked up by interface type. It resolves only because the single below is
        // bound to CustomUserEventConfigService.
        CustomUserEventBuilderServiceImpl(
            appInfoService = get<AppInfoService>(),
            networkInfoService = get<NetworkInfoService>(),
            deviceInfoService = get<DeviceInfoService>(),
            screenInfoService = get<ScreenInfoService>(),
            userTrackerService = get<UserTrackerService>(),
            adDataService = get<AdDataService>(),
            protoEncoderService = get<ProtoEncoderService>(),
            customUserEventConfigService = get<CustomUserEventConfigService>(),
        )
    } bind CustomUserEventBuilderService::class

    // This instance is created on first request and reused, so every builder receives this same
    // config object.
    single {
        CustomUserEventConfigServiceImpl()
    } bind CustomUserEventConfigService::class
}
