package com.lorrafen.ads.unity

import kotlinx.coroutines.flow.FlowCollector

// Maps the numeric interstitial state to the name sent to Unity.
internal class InterstitialStateMapper(
    private val collector: FlowCollector<String>
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Values outside 0..4 become "UNKNOWN" and don't break the stream.
        val state = when (value) {
            0 -> "idle"
            1 -> "cached"
            2 -> "shown"
            3 -> "clicked"
            4 -> "closed"
            else -> "UNKNOWN"
        }
        collector.emit(state)
    }
}
