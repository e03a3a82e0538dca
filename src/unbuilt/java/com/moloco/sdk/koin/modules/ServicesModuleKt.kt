/*
 * Declares two Koin modules that supply the SDK's platform services. AndroidServicesModule binds
 * each service interface to its implementation as a factory, so every lookup builds a fresh
 * instance. StorageModule holds one shared preferences DataStore wrapper, which needs an Android
 * context registered with Koin before first use.
 */
@file:JvmName("ServicesModuleKt")

package com.moloco.sdk.koin.modules

import androidx.datastore.preferences.preferencesDataStoreFile
import com.moloco.sdk.internal.services.AdDataService
import com.moloco.sdk.internal.services.AdDataServiceImpl
import com.moloco.sdk.internal.services.AndroidDeviceInfoService
import com.moloco.sdk.internal.services.AppInfoService
import com.moloco.sdk.internal.services.AppInfoServiceImpl
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.internal.services.AudioServiceImpl
import com.moloco.sdk.internal.services.DataStoreService
import com.moloco.sdk.internal.services.DeviceInfoService
import com.moloco.sdk.internal.services.NetworkInfoService
import com.moloco.sdk.internal.services.NetworkInfoServiceImpl
import com.moloco.sdk.internal.services.PreferencesDataStoreServiceImpl
import com.moloco.sdk.internal.services.ScreenInfoService
import com.moloco.sdk.internal.services.ScreenInfoServiceImpl
import com.moloco.sdk.internal.services.TimeProviderService
import com.moloco.sdk.internal.services.TimeProviderServiceImpl
import com.moloco.sdk.internal.services.proto.ProtoEncoderService
import com.moloco.sdk.internal.services.proto.ProtoEncoderServiceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import androidx.datastore.preferences.core.PreferenceDataStoreFactory

/**
 * File name given to preferencesDataStoreFile; changing it points the SDK at a new file and leaves
 * saved values unread.
 */
private const val MOLOCO_SDK_PREFERENCES_NAME = "moloco_sdk_preferences"

val AndroidServicesModule = module {
    // factoryOf fills each constructor parameter from Koin, so any parameter type with no
    // registered definition makes resolution fail.
    factoryOf(::AppInfoServiceImpl) { bind<AppInfoService>() }
    factoryOf(::NetworkInfoServiceImpl) { bind<NetworkInfoService>() }
    factoryOf(::AndroidDeviceInfoService) { bind<DeviceInfoService>() }
    factoryOf(::ScreenInfoServiceImpl) { bind<ScreenInfoService>() }
    factoryOf(::TimeProviderServiceImpl) { bind<TimeProviderService>() }
    factoryOf(::ProtoEncoderServiceImpl) { bind<ProtoEncoderService>() }
    factoryOf(::AdDataServiceImpl) { bind<AdDataService>() }
    factoryOf(::AudioServiceImpl) { bind<AudioService>() }
}

val StorageModule = module {
    // single keeps one instance per container, matching DataStore's rule of one active instance
    // per file in a process.
    single<DataStoreService> {
        // SupervisorJob stops one failed child job from cancelling the store's IO scope, and
        // produceFile calls androidContext() only once the file is first needed.
        PreferencesDataStoreServiceImpl(
            dataStore = PreferenceDataStoreFactory.create(
                scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
                produceFile = { androidContext().preferencesDataStoreFile(MOLOCO_SDK_PREFERENCES_NAME) }
            )
        )
    }
}
