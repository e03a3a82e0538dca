/*
 * Default config whose timeout is a Variants value read as seconds and stored as milliseconds, for
 * example 5 becomes 5000.
 */
package valrivik

import variants.Variants
import java.util.concurrent.TimeUnit

internal data class ValriVikConfigImpl(
    private val timeoutMs: Long = TimeUnit.SECONDS.toMillis(
        Variants.get(null, default = 0).toLong()
    )
) : ValriVikConfig {

    override fun getTimeoutMs(): Long = timeoutMs
}
