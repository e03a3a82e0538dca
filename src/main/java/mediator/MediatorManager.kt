package mediator

import android.app.Activity
import ids.AdId
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.Flow
import loading.AdLoader

/** A mediation SDK's banners: registered on the game's activity, then loaded one request at a time. */
interface MediatorManager {
    val initialization: Deferred<Unit>
    val status: Flow<Unit>
    val isRegistered: Boolean
    val isInitialized: Boolean
    val isReady: Boolean

    fun register(activity: Activity, adLoader: AdLoader)

    fun unregister()

    suspend fun loadBanner(adId: AdId, request: BannerRequest): LoadResult
}
