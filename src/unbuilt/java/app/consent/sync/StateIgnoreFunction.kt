/*
 * Accepts any OptInState and does nothing, so the opt-in chain's last step yields Unit.
 */
package app.consent.sync

import optin.OptInState

class StateIgnoreFunction : (OptInState) -> Unit {
    override fun invoke(state: OptInState) {
    }
}
