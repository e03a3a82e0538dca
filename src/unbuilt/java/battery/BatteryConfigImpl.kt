/*
 * Holds the consumption config; its Builder's batteryConfig stays null unless a caller sets it.
 */
package battery

import battery.config.BatteryConfig
import battery.config.ConsumptionConfig

internal data class BatteryConfigImpl(
    override val consumptionConfig: ConsumptionConfig,
) : BatteryConfigProvider {

    class Builder {
        var batteryConfig: BatteryConfig? = null
    }
}
