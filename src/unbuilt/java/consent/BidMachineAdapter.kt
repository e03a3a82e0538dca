/*
 * Lets one stored target act both as an arity-selected mapper and as a value provider.
 */
package consent

import io.bidmachine.BidMachine
import mapper.AnalyticsOptionMapper
import option.Option
import provider.ValueProvider

class BidMachineAdapter(private val target: Any, private val arity: Int) : m80.f<Any, Any>, ValueProvider {
    override fun apply(p0: Any): Any {
        // Arity 0 expects a ConsentLambda and any other arity an AnalyticsOptionMapper; a
        // mismatched target throws ClassCastException.
        return when (arity) {
            0 -> (target as ConsentLambda).invoke(p0) as Option<*>
            else -> (target as AnalyticsOptionMapper).invoke(p0) as Option<*>
        }
    }

    override fun get(): Any? {
        return BidMachine.i(target as Boolean)
    }
}
