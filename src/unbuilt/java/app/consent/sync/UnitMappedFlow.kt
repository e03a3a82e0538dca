/*
 * Turns every emission of the wrapped flow into a Unit emission, so collectors learn only that a
 * value arrived.
 */
package app.consent.sync

class UnitMappedFlow(private val flow: ja0.e1<*>) : ja0.i<Unit> {
    override suspend fun collect(collector: ja0.j<Unit>) {
        flow.collect(UnitMappingCollector(collector))
    }

    private class UnitMappingCollector(private val collector: ja0.j<Unit>) : ja0.j<Any?> {
        override suspend fun emit(value: Any?) {
            (value as Number).toInt()
            collector.emit(Unit)
        }
    }
}
