package consent.vendorlist

import region.Region

/**
 * Tracks region changes and flags a transition into the EU.
 */
class RegionTransitionReducer : (Pair<Boolean, Region>, Region) -> Pair<Boolean, Region> {

    /**
     * The flag is true only on a non-EU to EU step. Staying in the EU yields false.
     */
    override fun invoke(acc: Pair<Boolean, Region>, newRegion: Region): Pair<Boolean, Region> {
        val oldRegion = acc.second
        val enteredEu = oldRegion != Region.EU && newRegion == Region.EU
        return Pair(enteredEu, newRegion)
    }
}
