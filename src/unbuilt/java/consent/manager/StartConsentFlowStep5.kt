/*
 * A suspending step that sends a Reset event to the show manager when it is invoked.
 */
package consent.manager

import screen.ScreenEvent

class StartConsentFlowStep5(val manager: ConsentManager) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.showManager.send(ScreenEvent.Reset)
    }
}
