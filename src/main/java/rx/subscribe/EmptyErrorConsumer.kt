/*
 * No-op error callback that serves as the default onError. The helpers detect it by reference and
 * skip wrapping it.
 */
package rx.subscribe

internal object EmptyErrorConsumer : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        // no action
    }
}
