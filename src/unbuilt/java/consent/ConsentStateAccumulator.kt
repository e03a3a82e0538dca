/*
 * Shifts a pair along: it keeps the old second element and appends the new region.
 */
package consent

import region.Region

class ConsentStateAccumulator : (Pair<*, *>, Region) -> Any {
    override fun invoke(p1: Pair<*, *>, p2: Region): Any {
        return Pair(p1.second, p2)
    }
}
