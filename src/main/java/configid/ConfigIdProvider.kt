package configid

import config.request.ConfigParser
import config.snapshot.ConfigSnapshot

/**
 * P config id provider.
 */
internal class ConfigIdProvider : ConfigParser<ConfigIdConfig> {

    /**
     * Parses received P config id.
     */
    override fun parse(snapshot: ConfigSnapshot?): ConfigIdConfig {
        // The id is null when the snapshot, its triggers or the id is missing.
        val configId = snapshot?.triggers?.pConfigId
        return ConfigIdConfig(configId)
    }
}
