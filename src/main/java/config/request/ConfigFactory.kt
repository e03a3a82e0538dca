/*
 * Exposes the ConfigImpl constructor as a Context-to-config function.
 */
package config.request

import android.content.Context

import core.ConfigImpl

internal class ConfigFactory {
    companion object {
        val FACTORY: (Context) -> ConfigImpl = ::ConfigImpl
    }
}
