/*
 * Suspending action that dispatches ConsentEvent.FlowStarted through the manager's agate.
 */
package consent

import event.ConsentEvent

public class ConsentFlowStep5Lambda(private val manager: ConsentManager) {
   public suspend operator fun invoke() {
      manager.agate.dispatch(ConsentEvent.FlowStarted);
   }
}
