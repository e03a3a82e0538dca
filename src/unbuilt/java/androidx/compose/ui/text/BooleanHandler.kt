package androidx.compose.ui.text

class BooleanHandler(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.o(o)
            else -> {
                // The cast only asserts that o is a Boolean; the value itself is ignored.
                o as Boolean
                Unit
            }
        }
    }
}
