/*
 * Adapts a stored two-argument function to the j10.b_2 interface by calling it with both arguments
 * and returning its Pair.
 */
package consent.manager

class BiFunctionAdapter(f: androidx.compose.foundation.lazy.grid.h0_2) : j10.b_2<Pair<*, *>, Any, Pair<*, *>> {

    val _function: androidx.compose.foundation.lazy.grid.h0_2 = f

    override fun apply(p0: Pair<*, *>, p1: Any): Pair<*, *> {
        val f = _function
        return f(p0, p1)
    }
}
