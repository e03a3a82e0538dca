/*
 * Models the states of a mediated load; the two loading states also serve as LoadFailure values
 * whose default exception names the side that is still loading.
 */
package app.mediator

import adresult.AdResult
import app.ads.Ad

sealed interface LoadState {

    object Empty : LoadState

    data class Success<AdT : Ad>(
        val result: AdResult.AdResultSuccess<AdT>
    ) : LoadState

    data class MainLoading(
        override val exception: Exception = LoadingExceptions.MainLoadingException("MAIN is still loading")
    ) : LoadState, LoadFailure

    data class BiddingLoading(
        override val exception: Exception = LoadingExceptions.BiddingLoadingException("BIDDING is still loading")
    ) : LoadState, LoadFailure

    object Idle : LoadState
}
