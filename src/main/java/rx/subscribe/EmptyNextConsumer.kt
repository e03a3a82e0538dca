/*
 * No-op value callback that serves as the default onNext and onSuccess, recognised by reference
 * identity.
 */
package rx.subscribe

internal object EmptyNextConsumer : (Any) -> Unit {
    override fun invoke(value: Any) {
        // no action
    }
}
