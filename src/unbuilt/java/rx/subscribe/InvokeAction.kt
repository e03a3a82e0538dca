/*
 * Lets a no-argument Kotlin function stand where an a_2 is expected. run just calls it.
 */
package rx.subscribe

import m80.a_2

internal class InvokeAction(
    private val action: () -> Unit
) : a_2 {
    override fun run() = action.invoke()
}
