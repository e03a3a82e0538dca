package app.ads

import bidding.PreBidConfig
import interstitialad.InterstitialAd
import logging.DebugLogger

/**
 * PreBid vs Mediator аукцион для InterstitialAd.
 * Логика сравнения делегируется в AdAuction.selectAd().
 */
internal class InterstitialAuction(
    configProvider: () -> PreBidConfig,
    logger: DebugLogger,
) : AdAuction<InterstitialAd>(configProvider, logger)
