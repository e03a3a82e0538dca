/*
 * Runs a StateMapper as a mapping function and casts its result to ConsentUpdate.
 */
package consent

import mapping.StateMapper

class FunctionAdapter(private val function: StateMapper) : m80.f<Any, Any> {
    override fun apply(p0: Any): Any {
        return function.invoke(p0) as ConsentUpdate
    }
}
