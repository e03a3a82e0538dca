/*
 * Sends the negative-button code 4 into the given collector whenever emit runs.
 */
package rate.dialog

import kotlinx.coroutines.flow.FlowCollector

public class NegativeEventEmitter(val collector: FlowCollector<Int>) {

    suspend fun emit() {
        // Negative button event
        collector.emit(4)
    }

}
