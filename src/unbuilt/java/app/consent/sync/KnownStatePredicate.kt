/*
 * Adapts IsKnownStateFunction to g_2 by casting each input to OptInState; other types throw
 * ClassCastException.
 */
package app.consent.sync

import m80.g_2

import optin.OptInState

class KnownStatePredicate(val isKnownStateFunction: IsKnownStateFunction) : g_2<Any> {
    override fun test(t: Any): Boolean {
        return isKnownStateFunction.invoke(t as OptInState)
    }
}
