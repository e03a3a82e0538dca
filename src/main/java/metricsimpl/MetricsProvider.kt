package metricsimpl

import android.content.Context

import core.ConfigImpl

import java.util.concurrent.atomic.AtomicReference

import yn.Lifecycle

/**
 * Holds the metrics core, which ModulesLauncher creates after the config core.
 */
class MetricsProvider private constructor(val core: MetricsCore) {

    companion object {
        @JvmField
        val instance = AtomicReference<MetricsProvider>()

        @JvmStatic
        fun init(context: Context) {
            instance.set(MetricsProvider(MetricsCore(context, ConfigImpl.getInstance(), Lifecycle.get().sessionNsApi())))
        }
    }
}
