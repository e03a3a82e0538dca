/*
 * Gives the mediator's banner listener empty bodies for load, load failure and click, so a
 * subclass overrides only the calls it needs.
 */
package ads.levelplay.banner

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

/** A LevelPlay banner listener that hears nothing unless told. */
internal abstract class BannerListener : LevelPlayBannerAdViewListener {
    override fun onAdLoaded(info: LevelPlayAdInfo) {}

    override fun onAdLoadFailed(error: LevelPlayAdError) {}

    override fun onAdClicked(info: LevelPlayAdInfo) {}
}
