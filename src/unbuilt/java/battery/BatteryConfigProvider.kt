package battery

import battery.config.ConsumptionConfig

/**
 * Provides current config for battery
 */
internal interface BatteryConfigProvider {
    /**
     * Config for tracking battery consumption
     */
    val consumptionConfig: ConsumptionConfig
}
