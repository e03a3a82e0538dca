/*
 * Supplies a single shared DebugLogger, built once in the companion object under a fixed name and
 * package.
 */
package lanvitec

import logging.DebugLogger

class LanviTecModule(name: String, packageName: String) :
    DebugLogger(name, packageName) {

    companion object {
        val instance = LanviTecModule(
            name = "LanviTecModule",
            packageName = "com.lorrafen.lanvitec"
        )
    }
}
