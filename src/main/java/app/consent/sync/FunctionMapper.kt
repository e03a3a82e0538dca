/*
 * Adapts a Kotlin function to RxJava's Function by calling it directly.
 */
package app.consent.sync

class FunctionMapper<T : Any, R>(private val function: (T) -> R) : io.reactivex.functions.Function<T, R> {

    override fun apply(p0: T): R = function(p0)
}
