/*
 * Adapts IgnoreResultFunction to m80.f: each input must be a Pair, and the result is always Unit.
 */
package app.consent.sync

class IgnoreResultAdapter(val ignoreResultFunction: IgnoreResultFunction) : m80.f<Any, Any> {
    override fun apply(t: Any): Any {
        return ignoreResultFunction.invoke(t as Pair<*, *>)
    }
}
