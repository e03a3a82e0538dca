/*
 * Combiner that returns the consent step unchanged and ignores the Unit argument.
 */
package app.consent

import consentflow.ConsentStep

class StateReducer : (ConsentStep, Unit) -> ConsentStep {
    override fun invoke(state: ConsentStep, unused: Unit): ConsentStep = state
}
