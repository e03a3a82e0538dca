/*
 * Battery settings as read-only interfaces, each with a data-class value type and a mutable
 * builder. The consumption builder builds a holder from its current fields.
 */
package batteryconfig

interface BatteryConfig {
    val consumptionConfig: BatteryConsumptionConfig
}

data class BatteryConfigData(override val consumptionConfig: BatteryConsumptionConfig) : BatteryConfig {

    class BatteryConfigBuilder {
        var consumptionConfig: BatteryConsumptionConfig? = null
    }
}

/**
 * Battery consumption tracking: on or off, and its interval in milliseconds.
 */
interface BatteryConsumptionConfig {
    val enabled: Boolean
    val interval: Long
}

data class BatteryConsumptionConfigHolder(
    override val enabled: Boolean,
    override val interval: Long
) : BatteryConsumptionConfig {

    class BatteryConsumptionConfigBuilder {
        var enabled: Boolean = false
        /**
         * Left unset, the builder gives a config that is off, with a zero interval.
         */
        var interval: Long = 0

        fun build(): BatteryConsumptionConfig = BatteryConsumptionConfigHolder(enabled, interval)
    }
}
