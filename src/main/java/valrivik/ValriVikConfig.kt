/*
 * Exposes a single value: a timeout in milliseconds.
 */
package valrivik

internal interface ValriVikConfig {
    fun getTimeoutMs(): Long
}
