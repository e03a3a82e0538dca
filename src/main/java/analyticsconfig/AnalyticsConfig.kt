/*
 * Holds the analytics settings: the server-side events and the Segment settings, side by side.
 */
package analyticsconfig

import segment.SegmentConfig
import serverside.ServerSideEventsConfig

data class AnalyticsConfig(
    val serverSideEvents: ServerSideEventsConfig,
    val segment: SegmentConfig
)
