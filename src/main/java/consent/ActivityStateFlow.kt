/*
 * Filters consent steps before they reach a collector: a step passes only if it is neither FINISH
 * nor BLOCKED_BY_AGATE and the tracked current activity is not a ConsentActivity.
 */
package consent

import com.lorrafen.consent2.ui.consent.ConsentActivity
import consent.manager.ConsentManager
import consent.manager.ConsentStep as ConsentFlowState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ActivityStateFlow(
    private val source: Flow<ConsentFlowState>,
    private val consentManager: ConsentManager
) : Flow<ConsentFlowState> {
    override suspend fun collect(collector: FlowCollector<ConsentFlowState>) {
        source.collect(FlowCollectorAdapter(collector, consentManager))
    }

    class FlowCollectorAdapter(
        private val collector: FlowCollector<ConsentFlowState>, private val consentManager: ConsentManager
    ) : FlowCollector<ConsentFlowState> {
        override suspend fun emit(value: ConsentFlowState) {
            // The activity is read at each emission, so the same step may pass or be dropped
            // depending on which screen is current at that moment.
            if (value != ConsentFlowState.FINISH && value != ConsentFlowState.BLOCKED_BY_AGATE && consentManager.activityTracker.current() !is ConsentActivity) {
                collector.emit(value)
            }
        }
    }
}
