/*
 * Exposes the Crashlytics config through an interface, and the Builder holds a nullable
 * crashlytics slot until it is set.
 */
package stabilityconfig

import crashlyticsconfig.CrashlyticsConfig

interface StabilityConfig {
    val crashlytics: CrashlyticsConfig
}

data class StabilityConfigImpl(override val crashlytics: CrashlyticsConfig) : StabilityConfig {

    class Builder {
        var crashlytics: CrashlyticsConfig? = null
    }
}
