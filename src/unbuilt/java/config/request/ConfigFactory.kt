package config.request

import android.content.Context

internal class ConfigFactory {
    companion object {
        /**
         * Constructor reference, so callers build a Config from a Context.
         */
        val FACTORY: (Context) -> Config = ::Config
    }
}
