/*
 * A suspending step that sends an Update(false) event to the show manager when it is invoked.
 */
package consent.manager

import screen.ScreenEvent

class StartConsentFlowStep6(val manager: ConsentManager) : suspend () -> Unit {
    override suspend fun invoke() {
        manager.showManager.send(ScreenEvent.Update(false))
    }
}
