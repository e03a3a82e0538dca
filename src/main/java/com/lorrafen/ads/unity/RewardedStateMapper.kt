package com.lorrafen.ads.unity

import kotlinx.coroutines.flow.FlowCollector

// Maps the numeric rewarded state to the name sent to Unity.
internal class RewardedStateMapper(
    private val collector: FlowCollector<String>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // "completed" takes 4 here, so "closed" is 5, unlike the interstitial mapping.
        val state = when (value) {
            0 -> "idle"
            1 -> "cached"
            2 -> "shown"
            3 -> "clicked"
            4 -> "completed"
            5 -> "closed"
            else -> "UNKNOWN"
        }
        collector.emit(state)
    }
}
