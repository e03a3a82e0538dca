/*
 * Declares one operation, stopListening, with no arguments and no result.
 */
package config

interface AdjustSynchronizer {
    fun stopListening()
}
