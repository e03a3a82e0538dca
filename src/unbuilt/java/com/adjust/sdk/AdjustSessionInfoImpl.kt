/*
 * Presents a wrapped ActivityState as a SessionInfo. Each property reads the matching
 * ActivityState field on every access instead of holding its own copy, and source is supplied at
 * construction.
 */
package com.adjust.sdk

import sessioninfo.SessionInfo

data class AdjustSessionInfoImpl(
    private val activityState: ActivityState,
    override val source: SessionInfo.Source
) : SessionInfo {
    val adId: String?
        get() = activityState.adid
    val lastInterval: Long
        get() = activityState.lastInterval
    override val sessionCount: Int
        get() = activityState.sessionCount
    val sessionLength: Long
        get() = activityState.sessionLength
    val subSessionCount: Int
        get() = activityState.subsessionCount
    override val timeSpentSeconds: Long
        get() = activityState.timeSpent
    val uuid: String
        get() = activityState.uuid
}
