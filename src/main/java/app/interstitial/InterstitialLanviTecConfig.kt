package app.interstitial

/**
 * Settings for interstitial cross-promotion; defaults live in
 * InterstitialLanviTecConfigImpl.DEFAULT.
 */
interface InterstitialLanviTecConfig {
    val isEnabled: Boolean
    val placements: Set<String>
    val impressionCount: Int
    val sessionCount: Int
    val impressionDelaySec: Int
    val impressionEveryN: Int
    val userCap: Int
    val isPassEnabled: Boolean
}
