/*
 * In SyncController's consent-sync chain, apply runs the wrapped selector on each item and
 * requires the result to be a Pair.
 */
package app.consent.sync

class LayoutAdapter(val any: Any) : m80.f<Any, Any>, c70.b_2 {

    override fun get() = "Network (${any as String}) adUnit register fail: format not provided"

    override fun apply(t: Any): Any {
        return (any as androidx.compose.foundation.layout.v).invoke(t) as Pair<*, *>
    }
}
