/*
 * Wraps a Kotlin predicate as a g_2 and forwards each test call to it.
 */
package consent.manager

import j10.g_2

private class PredicateAdapter2(private val predicate: (Any) -> Boolean) : g_2<Any> {
    override fun test(value: Any): Boolean = predicate(value)
}
