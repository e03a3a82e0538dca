/*
 * Provides one shared DebugLogger instance for the config code's logging.
 */
package config

import logging.DebugLogger

/**
 * The config module's log channel.
 */
internal class ConfigModule(name: String, packageName: String) : DebugLogger(name, packageName) {
    companion object {
        /**
         * JvmField exposes MODULE to Java as a static field without a getter.
         */
        @JvmField
        val MODULE: ConfigModule = ConfigModule("ConfigModule", "com.lorrafen.config")
    }
}
