/*
 * Runs a no-argument action chosen by kind: kinds 0 and 1 pass the target to s1.g or Ie.d, and
 * every other kind closes out an interstitial.
 */
package consent

import com.chartboost.sdk.impl.s1
import com.lorrafen.ads.controller.interstitial.InterstitialState
import com.lorrafen.ads.isAdActivity
import com.inmobi.media.Ie
import interstitial.InterstitialController

class ActivityFinisher(val target: Any?, val kind: Int) : () -> Any? {

    override fun invoke(): Any? = when (kind) {
        0 -> s1.g(target as s1)
        1 -> Ie.d(target as Ie)
        else -> {
            val controller = target as InterstitialController
            // The current ad, if any, is marked Closed before the activity is checked, so the
            // state updates even when no activity is tracked.
            controller.currentAd()?.updateState(InterstitialState.Closed)
            val activity = controller.activityTracker.currentActivity()
            if (activity != null) {
                // Only ad activities are finished
                (if (isAdActivity(activity)) activity else null)?.finish()
            }
            Unit
        }
    }
}
