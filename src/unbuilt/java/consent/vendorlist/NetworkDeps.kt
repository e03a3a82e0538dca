/*
 * Bundles the context and connection manager that the vendor list downloader reads.
 */
package consent.vendorlist

import android.content.Context
import network.ConnectionManager

internal class NetworkDeps(
    val context: Context,
    val connectionManager: ConnectionManager
) {
}
