/*
 * Logs the interstitial part of AdsConfig as an indented tree: the overall switch, then PreBid,
 * Mediator and PostBid sections, each with its switch and per-network or per-feature settings.
 */
package app.interstitial

import adconfig.AdsConfig
import adconfig.ConfigLogger
import java.util.logging.Level
import logs.Loggers

internal class InterstitialConfigLogger : ConfigLogger() {
    /**
     * Reads only interstitial fields, along with each network's interstitial PreBid and PostBid
     * entries, from the full AdsConfig.
     */
    override fun logConfig(config: AdsConfig) {
        val log = Loggers.interstitialLogger
        // Returning here skips every config getter and the large string build when logging is off.
        if (!log.enabled) {
            return
        }
        // The raw string is not trimmed, so its leading space, newline and indentation are logged
        // as written. The same ten networks appear under PreBid with interstitialPreBid values and
        // under PostBid with interstitialPostBid values, so a new network needs a line in both
        // sections. PostBid Reuse and Pound are interpolated directly rather than through
        // formatEnabled.
        log.logger.log(
            Level.INFO,
            """ 
    Interstitial(${formatEnabled(config.interstitialConfig.isEnabled)})
        PreBid(${formatEnabled(config.interstitialConfig.preBidConfig.isEnabled)})
            -AdMob(${formatBid(config.adMobConfig.interstitialPreBid)})
            -BidMachine(${formatBid(config.bidMachineConfig.interstitialPreBid)})
            -DtExchange(${formatBid(config.dtExchangeConfig.interstitialPreBid)})
            -IronSource(${formatBid(config.ironSourceConfig.interstitialPreBid)})
            -InMobi(${formatBid(config.inMobiConfig.interstitialPreBid)})
            -Verve(${formatBid(config.verveConfig.interstitialPreBid)})
            -GoogleAdManager(${formatBid(config.googleAdManagerConfig.interstitialPreBid)})
            -Applovin(${formatBid(config.applovinConfig.interstitialPreBid)})
            -Amazon(${formatBid(config.amazonConfig.interstitialPreBid)})
            -Pangle(${formatBid(config.pangleConfig.interstitialPreBid)})
        Mediator(${formatEnabled(config.interstitialConfig.mediatorConfig.isEnabled)})
            -AdNetwork(${config.interstitialConfig.mediatorConfig.adNetworkConfig.adNetwork.networkName})
            -CustomFloor(${formatFloor(config.interstitialConfig.mediatorConfig.customFloor)})
            -Reuse(${formatEnabled(config.interstitialConfig.mediatorConfig.isReuseEnabled)})
            -MultiPlacement(${formatEnabled(config.interstitialConfig.mediatorConfig.multiPlacementConfig.isEnabled)})
        PostBid(${formatEnabled(config.interstitialConfig.postBidConfig.isEnabled)})
            -Reuse(${config.interstitialConfig.postBidConfig.isReuseEnabled})
            -Pound(${config.interstitialConfig.postBidConfig.poundConfig})
            -AdMob(${formatBid(config.adMobConfig.interstitialPostBid)})
            -BidMachine(${formatBid(config.bidMachineConfig.interstitialPostBid)})
            -DtExchange(${formatBid(config.dtExchangeConfig.interstitialPostBid)})
            -IronSource(${formatBid(config.ironSourceConfig.interstitialPostBid)})
            -InMobi(${formatBid(config.inMobiConfig.interstitialPostBid)})
            -Verve(${formatBid(config.verveConfig.interstitialPostBid)})
            -GoogleAdManager(${formatBid(config.googleAdManagerConfig.interstitialPostBid)})
            -Applovin(${formatBid(config.applovinConfig.interstitialPostBid)})
            -Amazon(${formatBid(config.amazonConfig.interstitialPostBid)})
            -Pangle(${formatBid(config.pangleConfig.interstitialPostBid)})
        """
        )
    }
}
