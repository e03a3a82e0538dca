/*
 * Passes any input when the region is UNKNOWN or the gate is closed. The tested argument is
 * ignored.
 */
package consent.manager

import j10.g_2
import region.Region

private class RegionPredicate(private val manager: ConsentManager) : g_2<Any> {
    override fun test(it: Any): Boolean {
        return manager.regionProvider.getRegion() == Region.UNKNOWN || !manager.gate.isOpen()
    }
}
