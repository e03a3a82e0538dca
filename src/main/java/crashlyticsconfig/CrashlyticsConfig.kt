/*
 * A single Crashlytics flag, analytics logs on or off; the builder starts it false.
 */
package crashlyticsconfig

interface CrashlyticsConfig {
    val analyticsLogsEnabled: Boolean
}

data class CrashlyticsConfigImpl(override val analyticsLogsEnabled: Boolean) : CrashlyticsConfig {

    class Builder {
        var analyticsLogsEnabled: Boolean = false
    }
}
