package app.consent.sync

/**
 * Accepts any input, including null, and always returns Unit.
 */
class IgnoringConsumer : (Any?) -> Any? {
    // The emitted consent state is ignored.
    override fun invoke(event: Any?): Any? {
        return Unit
    }
}
