/*
 * Declares a Koin module that registers the SDK's initialization objects as singletons, each built
 * once, on first request. Services injected here must be registered in another loaded module, or
 * resolution fails at first use.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.AdFactory
import com.moloco.sdk.internal.AdFactoryImpl
import com.moloco.sdk.internal.applicationPackageName
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.init.InitApi
import com.moloco.sdk.internal.services.init.InitApiImpl
import com.moloco.sdk.internal.services.init.InitService
import com.moloco.sdk.internal.services.init.InitServiceImpl
import com.moloco.sdk.internal.services.init.InitTrackingApi
import com.moloco.sdk.internal.services.init.InitTrackingApiImpl
import com.moloco.sdk.internal.services.init.trackingHttpClient
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.xenoss.sdkdevkit.android.core.HttpClient
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

val InitModule = module {
    // Resolvable both as AdFactoryImpl and, through bind, as AdFactory.
    singleOf(::AdFactoryImpl) { bind<AdFactory>() }

    // The endpoint's {{region}} template is passed on unfilled.
    single<InitTrackingApi> {
        InitTrackingApiImpl(
            "https://noti-{{region}}.ads-vendor.example/sdk/init",
            applicationPackageName(),
            trackingHttpClient
        )
    }

    // A fresh HttpClient is created here rather than reusing trackingHttpClient.
    single<InitApi> {
        InitApiImpl(
            get<DeviceInfoService>(),
            get<AppInfoService>(),
            get<UserTrackerService>(),
            "1.7.0",
            "https://sdkapi.ads-vendor.example/sdkapiserver/v1",
            // Request timeout in milliseconds
            5000L,
            HttpClient()
        )
    }

    // Constructor parameters are resolved from the container by type.
    singleOf(::InitServiceImpl) { bind<InitService>() }
}
