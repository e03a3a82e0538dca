/*
 * Wraps one untyped source. apply calls it as a Boolean predicate, and get reads it as a
 * NetworkAdapter to build a version message.
 */
package consent

import io.bidmachine.NetworkAdapter

private class NetworkInitHandler(private val source: Any) : m80.f<Any, Any>, c70.b_2 {


    override fun apply(it: Any): Any {
        return (source as (Any) -> Boolean)(it)
    }

    override fun get(): Any {
        val networkAdapter = source as NetworkAdapter
        return "Initialization completed: ${networkAdapter.obtainNetworkSdkVersion()}, ${networkAdapter.adapterVersion}"
    }

}
