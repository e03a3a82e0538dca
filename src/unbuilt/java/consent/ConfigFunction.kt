/*
 * Kinds 0 and 1 pass the argument to ba_2.c or y7_2.a. Any other kind takes a pair of consent
 * state and snapshot and returns true only when the state is not UNKNOWN and both snapshot parts
 * are non-null.
 */
package consent

import android.content.Context
import app.consent.ConsentSnapshot
import app.consent.ConsentState
import com.chartboost.sdk.impl.ba_2
import com.chartboost.sdk.impl.da_2
import com.chartboost.sdk.impl.y7_2

class ConfigFunction(val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> ba_2.c(value as da_2)
        1 -> y7_2.a(value as Context)
        else -> {
            @Suppress("UNCHECKED_CAST")
            val (state, snapshot) = value as Pair<ConsentState, ConsentSnapshot>
            state != ConsentState.UNKNOWN && snapshot.primary != null && snapshot.secondary != null
        }
    }
}
