package app.ads

import bidding.PreBidConfig
import logging.DebugLogger
import rewardedad.RewardedAd

/**
 * PreBid vs Mediator аукцион для RewardedAd.
 * Логика сравнения делегируется в AdAuction.selectAd().
 */
internal class RewardedAuction(
    configProvider: () -> PreBidConfig,
    logger: DebugLogger,
) : AdAuction<RewardedAd>(configProvider, logger)
