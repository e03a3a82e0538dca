package com.lorrafen.ads

import io.reactivex.Observable

import kotlinx.coroutines.rx2.asObservable

/**
 * The ads as the badge calls them, on the ads facade.
 */
object EBAds {

    @JvmStatic
    fun isRewardedVideoCached(placement: String): Boolean = AdsModule.getInstance().isRewardedCached(placement)

    @JvmStatic
    fun showRewardedVideo(placement: String) {
        AdsModule.getInstance().showRewarded(placement)
    }

    /** The rewarded states (4: completed). */
    @JvmStatic
    fun asRewardedObservable(): Observable<Int> = AdsModule.getInstance().getRewardedStateFlow().asObservable()
}
