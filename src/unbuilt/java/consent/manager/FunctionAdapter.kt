/*
 * Adapts one of two function types to j10.f. An _arity of 0 casts the stored function to
 * androidx.compose.runtime.retain.f, and any other value casts it to l3_2; the chosen function is
 * then applied to the argument.
 */
package consent.manager

import androidx.compose.foundation.text.selection.l3_2

class FunctionAdapter(function: Function1<*, *>, arity: Int) : j10.f<Any, Any> {

    val _function: Function1<*, *> = function
    val _arity: Int = arity

    override fun apply(p0: Any): Any {
        if (_arity == 0) {
            val f = _function as androidx.compose.runtime.retain.f
            return f(p0)
        }
        val f = _function as l3_2
        return f(p0)
    }
}
