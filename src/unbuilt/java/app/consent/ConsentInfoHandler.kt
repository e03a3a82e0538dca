package app.consent

// Serves both as an Rx mapping function and as a player listener event.
class ConsentInfoHandler(val target: Any) : m80.f<Any, Any>, j20.q_2.a_2<Any> {
    override fun invoke(listener: Any) {
        (listener as g20.x_2.c_2).C(target as g20.s_2)
    }

    /**
     * target must be a StatePairMapper here and a g20.s_2 in invoke.
     */
    override fun apply(t: Any): Any {
        return (target as StatePairMapper).invoke(t) as Pair<*, *>
    }
}
