/*
 * Wraps an Int flow so that collectors receive only the value 101, and only while the controller's
 * needsSync flag is set; every other emission is dropped.
 */
package app.consent.sync

class FilteredFlow(private val flow: ja0.i<Int>, private val manager: SyncController) : ja0.i<Int> {
    override suspend fun collect(collector: ja0.j<Int>) {
        flow.collect(FilteredCollector(manager, collector))
    }

    private class FilteredCollector(private val manager: SyncController, private val collector: ja0.j<Int>) : ja0.j<Int> {
        override suspend fun emit(value: Int) {
            // The flag is read again on each emission, so once SyncFailureHandler sets it to true,
            // the next 101 is passed on.
            if (value == 101 && manager.settings.needsSync().get()) {
                collector.emit(value)
            }
        }
    }
}
