package app.consent

import androidx.compose.foundation.layout.u3_2

// Serves both as an Rx predicate and as a player listener event.
class VendorFilter : m80.g_2<Any>, j20.q_2.a_2<Any> {
    val target: Any

    constructor(predicate: u3_2) {
        target = predicate
    }

    /**
     * The source argument is not stored; only the list becomes target.
     */
    constructor(source: o20.b_2.a_2, items: List<*>) {
        target = items
    }

    override fun invoke(listener: Any) {
        listener as o20.b_2
    }

    /**
     * The cast succeeds only for instances built with the u3_2 constructor.
     */
    override fun test(o: Any): Boolean {
        return (target as u3_2).invoke(o) as Boolean
    }
}
