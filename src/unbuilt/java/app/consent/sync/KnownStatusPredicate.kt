/*
 * Expects a Pair and accepts it only when its second element is not ConsentStatus.UNKNOWN.
 */
package app.consent.sync

import app.consent.state.ConsentStatus

class KnownStatusPredicate : (Any?) -> Any? {
    override fun invoke(value: Any?): Boolean {
        return (value as Pair<*, *>).second as ConsentStatus != ConsentStatus.UNKNOWN
    }
}
