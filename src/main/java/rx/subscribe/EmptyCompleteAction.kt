/*
 * No-op completion callback that serves as the default onComplete. The subscription helpers
 * recognise it by reference.
 */
package rx.subscribe

internal object EmptyCompleteAction : () -> Unit {
    override fun invoke() {
        // no action
    }
}
