/*
 * Tags an analytics event with how the region was found: a MANUAL source gives one fixed label
 * whatever the region, and a SERVER source gives a label picked from the detected region, stored
 * under the region_detection key.
 */
package app.consent.analytics

import com.lorrafen.analytics.event.Event
import params.AnalyticsParam
import region.Region
import region.RegionSource
import regionstore.RegionStore

// Named property for detection state
private const val DetectionState = "region_detection"

class RegionDetectionParam(val regionSource: RegionStore) : AnalyticsParam {

    // Updates the event with detected region information based on the current detection state.
    override fun appendTo(event: Event.Builder) {
        // The source is checked first, so the region is read only for SERVER; e.g. MANUAL with EU
        // still yields no_response.
        val detectionValue = when (regionSource.source) {
            RegionSource.MANUAL -> "no_response"
            RegionSource.SERVER -> when (regionSource.region) {
                Region.OTHER -> "non_eu_server"
                Region.EU -> "eu_server"
                Region.US -> "ca_server"
                Region.OPT_IN -> "opt_in_server"
                Region.UNKNOWN -> ""
            }
        }
        event.param(
            detectionValue,
            DetectionState
        )
    }
}
