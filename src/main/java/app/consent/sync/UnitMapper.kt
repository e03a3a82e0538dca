/*
 * Maps any pair to Unit, discarding both of its elements.
 */
package app.consent.sync

internal class UnitMapper : (Pair<*, *>) -> Unit {
    override fun invoke(pair: Pair<*, *>) = Unit
}
