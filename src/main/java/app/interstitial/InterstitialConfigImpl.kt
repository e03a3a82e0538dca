/*
 * Value implementation of InterstitialConfig whose settings all arrive through the constructor,
 * several of them as concrete Impl types. equals, hashCode and toString each cover all 17
 * constructor fields, so two configs built from the same values compare equal and hash alike.
 * gameData exposes the gameDataConfig field under its interface name. A new field belongs in all
 * three methods, or equal configs could hash differently.
 */
package app.interstitial

import bidding.PostBidConfigImpl
import bidding.PreBidConfigImpl
import mediator.MediatorConfigImpl
import mediator.PriceCeilingConfig

/**
 * Several parameters are narrowed to Impl classes, so only those implementations can be passed in,
 * while the interface still exposes them by their interface types.
 */
internal class InterstitialConfigImpl(
    override val isEnabled: Boolean,
    override val isShowWithoutConnection: Boolean,
    override val retryStrategy: ArrayList<Long>,
    override val placements: Set<String>,
    override val delay: Long,
    override val shouldWaitPostBid: Boolean,
    override val shouldWaitMediator: Boolean,
    val gameDataConfig: GameDataConfig,
    override val lanviTecConfig: InterstitialLanviTecConfigImpl,
    override val userActionDelay: Int,
    override val preBidConfig: PreBidConfigImpl,
    override val mediatorConfig: MediatorConfigImpl,
    override val postBidConfig: PostBidConfigImpl,
    override val threadCountLimit: Int?,
    override val priceCeiling: PriceCeilingConfig,
    override val forceCloseConfig: ForceCloseConfigImpl,
    override val firstInitDelaySec: Int,
): InterstitialConfig {
    /**
     * Returns the very instance passed as gameDataConfig.
     */
    override val gameData: GameDataConfig
        get() = gameDataConfig

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only another InterstitialConfigImpl can be equal; a different InterstitialConfig
        // implementation with identical values returns false here.
        if (other !is InterstitialConfigImpl) {
            return false
        }
        if (this.isEnabled != other.isEnabled) {
            return false
        }
        if (this.isShowWithoutConnection != other.isShowWithoutConnection) {
            return false
        }
        // List equality goes by element and order, so [1, 2] and [2, 1] differ.
        if (this.retryStrategy != other.retryStrategy) {
            return false
        }
        // Set equality ignores order, so the same placement names in any order match.
        if (this.placements != other.placements) {
            return false
        }
        if (this.delay != other.delay) {
            return false
        }
        if (this.shouldWaitPostBid != other.shouldWaitPostBid) {
            return false
        }
        if (this.shouldWaitMediator != other.shouldWaitMediator) {
            return false
        }
        // Uses GameDataConfig.equals, which compares levelAttempt and firstPlacements by value
        // rather than identity.
        if (this.gameDataConfig != other.gameDataConfig) {
            return false
        }
        // InterstitialLanviTecConfigImpl.equals also compares all of its fields by value.
        if (this.lanviTecConfig != other.lanviTecConfig) {
            return false
        }
        if (this.userActionDelay != other.userActionDelay) {
            return false
        }
        if (this.preBidConfig != other.preBidConfig) {
            return false
        }
        if (this.mediatorConfig != other.mediatorConfig) {
            return false
        }
        if (this.postBidConfig != other.postBidConfig) {
            return false
        }
        // Nullable Int: two nulls are equal, while null and any number are not.
        if (this.threadCountLimit != other.threadCountLimit) {
            return false
        }
        if (this.priceCeiling != other.priceCeiling) {
            return false
        }
        if (this.forceCloseConfig != other.forceCloseConfig) {
            return false
        }
        if (this.firstInitDelaySec != other.firstInitDelaySec) {
            return false
        }
        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash. With isEnabled
     * true (1231) and isShowWithoutConnection false (1237), the value after two steps is 31 * 1231
     * + 1237 = 39398. Later steps may overflow Int and wrap.
     */
    override fun hashCode(): Int {
        var result = isEnabled.hashCode()
        result = 31 * result + (isShowWithoutConnection.hashCode())
        result = 31 * result + (retryStrategy.hashCode())
        result = 31 * result + (placements.hashCode())
        result = 31 * result + (delay.hashCode())
        result = 31 * result + (shouldWaitPostBid.hashCode())
        result = 31 * result + (shouldWaitMediator.hashCode())
        result = 31 * result + (gameDataConfig.hashCode())
        result = 31 * result + (lanviTecConfig.hashCode())
        // An Int hashes to its own value, so it is added directly.
        result = 31 * result + (userActionDelay)
        result = 31 * result + (preBidConfig.hashCode())
        result = 31 * result + (mediatorConfig.hashCode())
        result = 31 * result + (postBidConfig.hashCode())
        // A null threadCountLimit contributes 0 through the nullable hashCode extension.
        result = 31 * result + (threadCountLimit.hashCode())
        result = 31 * result + (priceCeiling.hashCode())
        result = 31 * result + (forceCloseConfig.hashCode())
        result = 31 * result + (firstInitDelaySec.hashCode())
        return result
    }

    /**
     * isShowWithoutConnection is printed under the label showWithoutConnection, and nested configs
     * appear through their own toString.
     */
    override fun toString(): String {
        return "InterstitialConfigImpl(isEnabled=$isEnabled, showWithoutConnection=$isShowWithoutConnection, retryStrategy=$retryStrategy, placements=$placements, delay=$delay, shouldWaitPostBid=$shouldWaitPostBid, shouldWaitMediator=$shouldWaitMediator, gameDataConfig=$gameDataConfig, lanviTecConfig=$lanviTecConfig, userActionDelay=$userActionDelay, preBidConfig=$preBidConfig, mediatorConfig=$mediatorConfig, postBidConfig=$postBidConfig, threadCountLimit=$threadCountLimit, priceCeiling=$priceCeiling, forceCloseConfig=$forceCloseConfig, firstInitDelaySec=$firstInitDelaySec)"
    }


}
