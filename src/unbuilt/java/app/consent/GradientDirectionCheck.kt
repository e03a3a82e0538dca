package app.consent

// Serves both as an Rx predicate and as a message supplier.
class GradientDirectionCheck(val target: Any) :
    m80.g_2<Any>, c70.b_2<String> {
    override fun test(t: Any): Boolean = (target as androidx.room.p).invoke(t) as Boolean

    /**
     * For this message, target must be the String parameter, not the predicate.
     */
    override fun get(): String {
        return "Incorrect gradient direction parameter - ${target as String}"
    }
}
