/*
 * Adapts one target to three callbacks, each casting target differently: onBundle forwards to a
 * BundleHolder's listener, invoke passes a player state and listener to SimpleBasePlayer.V, and
 * apply calls an a3_2 and casts its result to Pair.
 */
package app.consent

import android.os.Bundle
import androidx.compose.foundation.text.input.internal.a3_2
import bundleevents.BundleListener
import bundlestate.BundleHolder
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet

class PlayerEventAdapter(
    val target: Any,
) : j10.f<Any, Any>,
    ListenerSet.Event<Any>,
    BundleListener {
    override fun onBundle(p1: Bundle) {
        (target as BundleHolder).listener.onBundle(p1)
    }

    override fun invoke(listener: Any) {
        SimpleBasePlayer.V(target as SimpleBasePlayer.State, listener as Player.Listener)
    }

    override fun apply(p1: Any): Any = (target as a3_2).invoke(p1) as Pair<*, *>
}
