/*
 * Registers the user tracker's identifier repository, identifier generator and service with Koin,
 * each bound to its interface so callers can resolve it by that type.
 */
package com.moloco.sdk.koin.modules

import com.moloco.sdk.internal.services.usertracker.UUIDUserIdentifierGenerator
import com.moloco.sdk.internal.services.usertracker.UserIdentifierRepository
import com.moloco.sdk.internal.services.usertracker.UserIdentifierRepositoryImpl
import com.moloco.sdk.internal.services.usertracker.UserTrackerIdentifierGenerator
import com.moloco.sdk.internal.services.usertracker.UserTrackerService
import com.moloco.sdk.internal.services.usertracker.UserTrackerServiceImpl
import org.koin.core.module.Module
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Koin module for user tracker
 */
val UserTrackerModule: Module = module {
    // A single shared repository instance per Koin container, with its constructor arguments
    // resolved from the container.
    singleOf(::UserIdentifierRepositoryImpl) { bind<UserIdentifierRepository>() }
    // factoryOf builds a new generator on every resolution, unlike the two singletons.
    factoryOf(::UUIDUserIdentifierGenerator) { bind<UserTrackerIdentifierGenerator>() }
    // A single shared service instance, created on first request.
    singleOf(::UserTrackerServiceImpl) { bind<UserTrackerService>() }
}
