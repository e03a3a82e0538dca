package app.consent.sync

/**
 * Accepts any value, including null, and always returns Unit.
 */
class IgnoringBooleanConsumer : (Any?) -> Any? {
    // The emitted flag is ignored.
    override fun invoke(value: Any?): Any? {
        return Unit
    }
}
