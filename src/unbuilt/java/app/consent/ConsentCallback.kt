package app.consent

import androidx.compose.ui.text.h1_2
import n20.i1

// Serves both as an Rx predicate and as a player listener event.
class ConsentCallback(val target: Any) : m80.g_2<Any>, j20.q_2.a_2<Any> {

    /**
     * invoke needs target to be an i1, and test needs an h1_2.
     */
    override fun invoke(listener: Any) {
        val source = target as i1
        (listener as g20.x_2.c_2).j(source.o)
    }

    override fun test(o: Any): Boolean {
        return (target as h1_2).invoke(o) as Boolean
    }
}
