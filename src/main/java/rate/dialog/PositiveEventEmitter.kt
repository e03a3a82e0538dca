/*
 * Sends the positive-button code 3 into the given collector whenever emit runs.
 */
package rate.dialog

import kotlinx.coroutines.flow.FlowCollector

public class PositiveEventEmitter(val collector: FlowCollector<Int>) {

    suspend fun emit() {
        // Positive button event
        collector.emit(3)
    }

}
