/*
 * Initializes the analytics. It assigns a tracker built from the config key and secret that shares
 * the scope and the config flow. It then builds a data pipeline over that config, the consent
 * state, the settings, the device info, an event repository on the database DAO and the delete
 * sender, and logs at FINE level.
 */
package app.fairfax.analytics

import com.lorrafen.analytics.fairfax.data.storage.db.FairFaxDatabase
import java.util.logging.Level
import logging.FairFaxLog
import mapper.EventMapper
import pipeline.DataPipeline
import repository.EventRepository
import setup.FairFaxInitConfig

internal suspend fun FairFaxAnalytics.initCoroutine(
    config: FairFaxInitConfig,
    onInitialized: () -> Unit
) {
    tracker = FairFaxTrackerImpl(context, config.key, config.secret, scope, configState)
    DataPipeline(
        configStoreFlow = configState,
        consentProcessor = consentState,
        settingsController = settings,
        runtimeProvider = deviceInfo,
        eventDataStore = EventRepository(FairFaxDatabase.getInstance(context).eventDao(), EventMapper()),
        deleteRequestSender = deleteSender,
        coroutineScope = scope
    )
    val log = FairFaxLog.logger
    if (log.isEnabled) {
        log.javaLogger.log(Level.FINE, "[FAIRFAX]: INITIALIZED")
    }

    // The callback is called last, so the tracker is already set when it runs.
    onInitialized()
}
