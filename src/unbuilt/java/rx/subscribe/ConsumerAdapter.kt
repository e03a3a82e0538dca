/*
 * Lets a Kotlin function stand where an e_2 is expected, forwarding each accepted value to it.
 */
package rx.subscribe

import m80.e_2

internal class ConsumerAdapter<T>(
    private val consumer: (T) -> Unit
) : e_2<T> {
    override fun accept(value: T) {
        consumer.invoke(value)
    }
}
