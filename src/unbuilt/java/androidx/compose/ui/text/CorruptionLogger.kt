/*
 * Function object dispatching on kind: 0 forwards to SaversKt.I; any other kind logs a DataStore
 * CorruptionException as a warning and returns lw.j.b.
 */
package androidx.compose.ui.text

import android.util.Log
import androidx.datastore.core.CorruptionException

class CorruptionLogger(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.I(o)
            else -> {
                val ex = o as CorruptionException
                // The exception is logged, not rethrown.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", ex)
                lw.j.b
            }
        }
    }
}
