package common

import com.lorrafen.analytics.event.Event

import configid.ConfigIdProvider

import coroutine.ConfigScope

import core.ConfigImpl

import kotlinx.coroutines.launch

/**
 * The config id (`p_conf_id`) of the config stored now, once one has it.
 */
class CommonInfoImpl(config: ConfigImpl) : CommonInfo {

    @Volatile
    private var configId: String? = null

    init {
        ConfigScope.scope.launch {
            config.observe(ConfigIdProvider(), false).collect { configId = it.configId }
        }
    }

    override fun addTo(event: Event.Builder) {
        configId?.let { event.param(it, "p_conf_id") }
    }
}
