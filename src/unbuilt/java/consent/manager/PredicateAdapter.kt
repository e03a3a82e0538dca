/*
 * Exposes a function value as a j10.g_2 test by casting its result to Boolean.
 */
package consent.manager

class PredicateAdapter(val predicate: androidx.compose.foundation.lazy.grid.e0_2) : j10.g_2<Any> {
    override fun test(p0: Any): Boolean = predicate(p0) as Boolean
}
