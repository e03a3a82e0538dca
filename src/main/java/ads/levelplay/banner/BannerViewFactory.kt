package ads.levelplay.banner

import android.app.Activity
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import loading.AdLoader

/** Makes the mediator's banner view [bannerId] on the game's activity. */
internal class BannerViewFactory(
    private val manager: LevelPlayBannerMediatorManager,
    private val bannerId: Int,
    private val adLoader: AdLoader,
) : (Activity) -> Unit {
    override fun invoke(activity: Activity) {
        val request = adLoader.getRequest() ?: return
        manager.banners[bannerId] = LevelPlayBannerAdView(activity, request.adUnitId)
    }
}

/** Runs [callback] on [activity] while the mediator is still registered. */
internal class ActivityCallback(
    private val manager: LevelPlayBannerMediatorManager,
    private val callback: (Activity) -> Unit,
    private val activity: Activity,
) : Runnable {
    override fun run() {
        if (manager.isRegistered && !activity.isFinishing) callback(activity)
    }
}
