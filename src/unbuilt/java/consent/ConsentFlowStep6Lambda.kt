/*
 * Suspending action that dispatches ConsentEvent.FlowFinished(false) through the manager's agate.
 */
package consent

import event.ConsentEvent

public class ConsentFlowStep6Lambda(private val manager: ConsentManager) {
   public suspend operator fun invoke() {
      manager.agate.dispatch(ConsentEvent.FlowFinished(false));
   }
}
