/*
 * Holds one shared DebugLogger instance, created in the companion object with a fixed name and
 * package.
 */
package stability

import logging.DebugLogger

class StabilityModule(name: String, packageName: String) : DebugLogger(name, packageName) {
    companion object {
        val instance = StabilityModule(
            name = "StabilityModule",
            packageName = "com.lorrafen.stability"
        )
    }
}
