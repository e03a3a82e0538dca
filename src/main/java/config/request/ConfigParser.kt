package config.request

import config.snapshot.ConfigSnapshot

/**
 * A module's view of the config, made from the parsed config (null before any is stored).
 */
interface ConfigParser<T> {
    fun parse(snapshot: ConfigSnapshot?): T
}
