/*
 * Adapts one function to two interfaces: test casts its result to Boolean, and apply casts it to
 * Unit.
 */
package app.consent

class FunctionWrapper(val function: (Any) -> Any) :
    m80.g_2<Any>, m80.f<Any, Any> {
    override fun test(o: Any): Boolean = function.invoke(o) as Boolean

    override fun apply(t: Any): Any = function.invoke(t) as Unit
}
