/*
 * True for every OptInState except UNKNOWN; KnownStatePredicate wraps it for the opt-in chain.
 */
package app.consent.sync

import optin.OptInState

class IsKnownStateFunction : (OptInState) -> Boolean {
    override fun invoke(state: OptInState): Boolean {
        return state != OptInState.UNKNOWN
    }
}
