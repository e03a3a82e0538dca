/*
 * Reports whether the current region is EU: a loaded region state supplies its result region,
 * while idle, loading or failed states fall back to the provider's getRegion.
 */
package consent

import region.Region
import region.RegionState

class EuRegionCheck(private val consentManager: ConsentManager) : m80.f<Any, Boolean> {
    override fun apply(it: Any): Boolean {
        return when (val regionState = consentManager.regionProvider.regionState.value) {
            RegionState.Idle, RegionState.Loading -> consentManager.regionProvider.getRegion() == Region.EU
            is RegionState.Failed -> consentManager.regionProvider.getRegion() == Region.EU
            is RegionState.Loaded -> regionState.result.region == Region.EU
        }
    }
}
