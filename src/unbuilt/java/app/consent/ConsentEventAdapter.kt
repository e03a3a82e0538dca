/*
 * Adapts one target to two callbacks: apply compares two Ints through a VendorVersionComparator,
 * invoke passes a player state and listener to SimpleBasePlayer.e0; the mismatched method throws
 * ClassCastException.
 */
package app.consent

import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet

class ConsentEventAdapter(
    val target: Any,
) : j10.b_2<Any, Any, Any>,
    ListenerSet.Event<Any> {
    override fun apply(first: Any, second: Any): Any = (target as VendorVersionComparator).invoke(first as Int, second as Int)
    override fun invoke(listener: Any) {
        SimpleBasePlayer.e0(target as SimpleBasePlayer.State, listener as Player.Listener)
    }
}
