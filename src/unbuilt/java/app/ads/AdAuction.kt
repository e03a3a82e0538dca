/*
 * Picks the winner between a PreBid ad and a mediator result and returns it as a Result. The
 * PreBid config is read through configProvider on every call, so a changed config applies from the
 * next call on. With both ads present, the higher price wins and the other ad is destroyed. With
 * only one usable ad, that ad is returned; with none, the result is a "No Fill" failure.
 */
package app.ads

import bidding.PreBidConfig
import java.util.logging.Level
import logging.DebugLogger
import result.AdResult

/**
 * Базовый класс для аукциона PreBid vs Mediator.
 *
 * @param AdT Тип рекламного объекта
 */
abstract class AdAuction<AdT : Ad>(
    private val configProvider: () -> PreBidConfig,
    private val logger: DebugLogger,
) {

    /**
     * Сравнивает PreBid и Mediator результаты и возвращает победителя.
     * Проигравший объект уничтожается.
     *
     * @param preBidAd рекламный объект от PreBid, или null если не загружен
     * @param mediatorResult результат от Mediator (успех или ошибка), или null
     */
    fun selectAd(
        preBidAd: AdT?,
        mediatorResult: AdResult<AdT>?,
    ): Result<AdT> {
        // When disabled, preBidAd is ignored, and a null mediatorResult falls to the else branch
        // and fails with "Unknown error".
        if (!configProvider().isEnabled) {
            return when (mediatorResult) {
                is AdResult.AdResultSuccess -> Result.success(mediatorResult.ad)
                is AdResult.Failure -> Result.failure(Exception(mediatorResult.error))
                else -> Result.failure(Exception("Unknown error"))
            }
        }

        val winner = when {
            preBidAd != null && mediatorResult is AdResult.AdResultSuccess -> {
                if (logger.enabled) {
                    logger.logger.log(Level.INFO, "[PreBidVsMediatorAuction] PreBid price: ${preBidAd.adContent.price}, Mediator price: ${mediatorResult.ad.adContent.price}")
                }
                // The comparison is strict, so ties go to the mediator. PreBid 2.0 against
                // mediator 1.5 keeps PreBid and destroys the mediator ad, while 1.5 against 1.5
                // keeps the mediator ad and destroys PreBid's.
                if (preBidAd.adContent.price > mediatorResult.ad.adContent.price) {
                    if (logger.enabled) {
                        logger.logger.log(Level.INFO, "[PreBidVsMediatorAuction] PreBid won with result ${preBidAd.adContent.price}")
                    }
                    mediatorResult.ad.destroy()
                    preBidAd
                } else {
                    if (logger.enabled) {
                        logger.logger.log(Level.INFO, "[PreBidVsMediatorAuction] Mediator won with result ${mediatorResult.ad.adContent.price}")
                    }
                    preBidAd.destroy()
                    mediatorResult.ad
                }
            }
            // Reached when mediatorResult is null or a Failure; the failure's error is not passed
            // on.
            preBidAd != null -> {
                if (logger.enabled) {
                    logger.logger.log(Level.INFO, "[PreBidVsMediatorAuction] Mediator null, use PreBid as fallback: ${preBidAd}")
                }
                preBidAd
            }
            else -> {
                // preBidAd is null here, so a mediator Failure also ends as "No Fill" rather than
                // carrying its own error.
                val mediatorSuccess = if (mediatorResult is AdResult.AdResultSuccess) mediatorResult else null
                if (logger.enabled) {
                    logger.logger.log(Level.INFO, "[PreBidVsMediatorAuction] PreBid null, use Mediator as fallback: ${mediatorSuccess}")
                }
                mediatorSuccess?.ad
            }
        }

        return if (winner != null) Result.success(winner) else Result.failure(Exception("No Fill"))
    }
}
