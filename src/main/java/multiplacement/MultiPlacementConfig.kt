package multiplacement

import app.interstitial.InterstitialConfig

/**
 * Whether each placement keeps its own ad, and the config of the placements.
 */
data class MultiPlacementConfig(
    val isMultiPlacement: Boolean,
    val placementConfig: InterstitialConfig
)
