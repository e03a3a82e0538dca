package app.consent.sync

/**
 * Discards the emitted pair
 */
class IgnoreResultFunction : (Pair<*, *>) -> Unit {
    /**
     * Returns Unit, so downstream sees only that a change happened.
     */
    override fun invoke(pair: Pair<*, *>) {

    }
}
