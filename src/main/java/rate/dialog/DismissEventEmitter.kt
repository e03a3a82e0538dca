/*
 * Sends the dismiss code 2 into the given collector whenever emit runs.
 */
package rate.dialog

import kotlinx.coroutines.flow.FlowCollector

public class DismissEventEmitter(val collector: FlowCollector<Int>) {

    suspend fun emit() {
        // Dismiss event
        collector.emit(2)
    }

}
