/*
 * Mutable marker, set once an update event is sent for it.
 */
package app.config.analytics

class ConfigUpdateFlag {
    var reported = false
}
