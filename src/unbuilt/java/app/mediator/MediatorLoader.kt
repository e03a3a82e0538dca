/*
 * Loads an ad either directly with a timeout flag or by suspending with mediator and load
 * parameters.
 */
package app.mediator

import adresult.AdResult
import app.ads.Ad
import loading.LoadParams

interface MediatorLoader<AdT : Ad, MediatorParams> {
    fun loadAd(useTmax: Boolean): AdResult<AdT>

    suspend fun loadWithParams(mediatorParams: MediatorParams, loadParams: LoadParams): AdResult<AdT>
}
