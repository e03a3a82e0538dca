/*
 * Groups the Android context, connection manager and consent server used by vendor list code.
 */
package consent.vendorlist

import android.content.Context
import connection.ConnectionManager
import sync.ConsentServer

internal class VendorListDependencies(
    val context: Context,
    val connectionManager: ConnectionManager,
    val server: ConsentServer
)
