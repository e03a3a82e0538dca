/*
 * Serves ValriVikConfig as a flow by passing every collector to a CachedConfigFlow. That cache is
 * built over the synchronizer's observed config key, runs in adjustSyncScope, is given a default
 * ValriVikConfigImpl and reports errors through an ErrorLogger.
 */
package valrivik

import config.AdjustSynchronizer
import configflow.CachedConfigFlow
import configflow.ConfigFlow
import d20.k0_2
import errors.ErrorLogger
import kotlinx.coroutines.flow.FlowCollector
import logging.DebugLogger
import scopes.adjustSyncScope

internal class ValriVikConfigSource(
    configSource: AdjustSynchronizer,
    configKey: k0_2,
    logger: DebugLogger
) : ConfigFlow<ValriVikConfig> {

    private val configCache = CachedConfigFlow<ValriVikConfig>(
        configSource.observe(configKey, true),
        adjustSyncScope,
        ValriVikConfigImpl(),
        ErrorLogger(logger, 1)
    )

    override suspend fun collect(collector: FlowCollector<ValriVikConfig>) {
        configCache.collect(collector)
    }
}
