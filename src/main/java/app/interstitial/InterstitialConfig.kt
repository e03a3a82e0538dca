/*
 * Adds interstitial-only settings to AdConfig, including game data and nested
 * InterstitialLanviTecConfig and ForceCloseConfig settings.
 */
package app.interstitial

import app.ads.AdConfig

interface InterstitialConfig : AdConfig {
    val isShowWithoutConnection: Boolean
    val delay: Long
    val gameData: GameDataConfig
    val lanviTecConfig: InterstitialLanviTecConfig
    val userActionDelay: Int
    val forceCloseConfig: ForceCloseConfig
}
