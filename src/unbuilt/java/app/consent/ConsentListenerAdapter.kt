/*
 * Adapts a single target to four callback interfaces, each method casting target to a different
 * type: both a overloads forward to adsurge handlers, invoke forwards to SimpleBasePlayer.I, and
 * test casts an r3_2 result to Boolean. An instance serves only methods whose cast its target
 * satisfies.
 */
package app.consent

import androidx.compose.material.r3_2
import com.adsurge.adn.d.j
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleBasePlayer
import com.google.android.exoplayer2.util.ListenerSet

class ConsentListenerAdapter(
    val target: Any,
) : j10.g_2<Any>,
    ListenerSet.Event<Any>,
    j,
    com.adsurge.adn.i.g_2.a_2 {
    override fun a(p1: com.adsurge.adn.i.g_2) {
        (target as com.adsurge.adn.I.c_2).a(p1 as com.adsurge.adn.I.c_2.b_2)
    }

    override fun invoke(listener: Any) {
        SimpleBasePlayer.I(target as SimpleBasePlayer.State, listener as Player.Listener)
    }

    override fun test(p1: Any): Boolean = (target as r3_2).invoke(p1) as Boolean

    override fun a(p1: Any) {
        com.adsurge.adn.m.b_2.a(target as Exception, p1 as com.adsurge.adn.m.f.a_2)
    }
}
