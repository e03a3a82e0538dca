/*
 * A zero-argument action over one captured value, chosen by kind. Kind 0 runs Transition.c, kind 1
 * handles an interstitial dismissal, and any other kind copies a SourceEntry's key and value into
 * a new Entry. The captured value must have the type its kind casts to, or the cast throws
 * ClassCastException.
 */
package androidx.compose.animation.core

import android.app.Activity
import com.lorrafen.ads.AdsUtils
import com.lorrafen.ads.controller.interstitial.InterstitialEvent
import e6.AdController
import yc.Entry
import yc.SourceEntry

public class SwitchingAction0(
    private val captured: Any?,
    private val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (this.kind) {
        0 -> Transition.c(this.captured as Transition<Any?>)
        1 -> {
            var validActivity: Activity?
            val controller = this.captured as AdController
            // The Dismissed event is sent first. A null interstitial skips only this call, and the
            // activity check below still runs.
            controller.interstitial()?.onEvent(InterstitialEvent.Dismissed)
            val innerHolder = controller.activityHolder
            val activity = innerHolder.activity()
            // The activity is finished only when it is non-null and passes AdsUtils.isValid;
            // otherwise this branch does nothing but return Unit.
            if (activity != null && AdsUtils.isValid(activity)) validActivity = activity else validActivity = null
            if (validActivity != null) validActivity.finish()
            Unit
        }
        else -> Entry(
            key = (this.captured as SourceEntry).key,
            value = (this.captured as SourceEntry).value,
        )
    }
}
