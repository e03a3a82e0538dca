/*
 * Builds a BatteryConfigProvider from a snapshot, parsing its battery section when present and
 * exposing only the consumption config.
 */
package battery

import battery.config.BatteryConfig
import battery.config.BatteryConfigParser
import config.request.ConfigParser
import config.snapshot.ConfigSnapshot

internal class BatteryConfigFactory : ConfigParser<BatteryConfigProvider> {

    override fun parse(snapshot: ConfigSnapshot?): BatteryConfigProvider {
        val builder = BatteryConfigImpl.Builder()

        snapshot?.let {
            if (it.batteryDto != null) {
                // Parse battery config if config is exist
                builder.batteryConfig = BatteryConfigParser.parse(snapshot)
            }
        }

        // A null snapshot or absent batteryDto leaves this null, so a default-built BatteryConfig
        // is used.
        val batteryConfig = builder.batteryConfig ?: BatteryConfig.Builder().build()
        return BatteryConfigImpl(batteryConfig.consumptionConfig)
    }
}
