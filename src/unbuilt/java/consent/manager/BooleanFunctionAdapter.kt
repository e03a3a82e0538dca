/*
 * Adapts a stored one-argument function to j10.f by casting each result to Boolean, which throws
 * if the result is not a Boolean.
 */
package consent.manager

class BooleanFunctionAdapter(f: androidx.compose.foundation.lazy.grid.g0_2) : j10.f<Any, Boolean> {

    val _predicate: androidx.compose.foundation.lazy.grid.g0_2 = f

    override fun apply(p0: Any): Boolean {
        val f = _predicate
        return f(p0) as Boolean
    }
}
