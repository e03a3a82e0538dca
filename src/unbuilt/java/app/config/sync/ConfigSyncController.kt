/*
 * Holds the latest configuration and app-state results in fields that are written by lambdas wired
 * up in init. A config value overwrites config, and an app-state value stamps timestamp. A config
 * and state pair sets loaded, and the last stage stores lastConfig. The wiring is created during
 * construction and handed AppScope.scope.
 */
package app.config.sync

import android.os.SystemClock
import battery.BatteryConfigFactory
import config.request.ConfigProvider
import consumption.BatteryConfig
import consumption.ConsumptionConfig
import e30.t2_2
import flows.MappedFlow
import h30.d1
import h30.g1
import h30.k
import h30.w_2
import lifecycle.ApplicationTracker
import platform.AppInfo
import preferences.SettingsSource
import scopes.AppScope
import state.ConfigState

class ConfigSyncController(
    configFactory: ConfigProvider,
    applicationTracker: ApplicationTracker,
    appInfo: AppInfo,
    private val settings: SettingsSource,
    private val store: ConfigStore
) {
    private var lastConfig: ConfigState? = null

    /**
     * Default built from an empty BatteryConfig builder, kept until the first config value
     * replaces it.
     */
    private var config: ConsumptionConfig = BatteryConfig.Builder().build()
    private var callback: ConfigTrigger.ConfigCallback? = null

    private var loaded: Boolean = false
    /**
     * Elapsed-realtime reading that stays 0 until the app-state lambda first runs; only
     * differences from another elapsedRealtime value are meaningful.
     */
    private var timestamp: Long = 0L
    private var job: t2_2? = null

    init {
        val configUpdates = w_2(
            ConfigSourceFlow(configFactory.observe(BatteryConfigFactory(), false), 0)
        ) { value, _ ->
            config = value
            Unit
        }

        val appState = d1(applicationTracker.observeState(true)) { _, _ ->
            timestamp = SystemClock.elapsedRealtime()
            Unit
        }

        val settingsToTrigger = d1(
            g1(configUpdates, appState) { updatedConfig, state, _ -> Pair(updatedConfig, state) }
        ) { _, _ ->
            loaded = true
            Unit
        }

        // Runs the pipeline in the application scope
        k.q(
            d1(k.i(MappedFlow(settingsToTrigger, 2))) { state, _ ->
                lastConfig = state
                Unit
            },
            AppScope.scope
        )
    }
}
