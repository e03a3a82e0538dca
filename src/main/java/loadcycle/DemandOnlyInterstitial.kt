/*
 * Wraps one IronSource demand-only interstitial instance as an InterstitialAd. load adds the
 * object to the router's listener list, starts the SDK load and suspends until the ready or failed
 * callback resumes it. show checks readiness and marks it showing. The close and show-failed
 * callbacks clear that flag, leave the router and report 4, and a click reports 3. destroy only
 * takes it off the router's list.
 */
package loadcycle

import ads.interstitial.InterstitialAd

import android.app.Activity

import app.router.DemandOnlyListenerRouter

import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.logger.IronSourceError

import impression.ImpressionData

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * An interstitial of IronSource's demand-only instance [instanceId], heard through the router as
 * a mediator listener while it lives; [onEvent] hears it clicked (3) and closed (4).
 */
internal class DemandOnlyInterstitial(
    private val instanceId: String,
    private val impressionData: ImpressionData,
    private val onEvent: (DemandOnlyInterstitial, Int) -> Unit
) : InterstitialAd, ISDemandOnlyInterstitialListener {

    /**
     * Set by load; it resumes the waiting coroutine only while that is still active, so later
     * calls do nothing.
     */
    private var loaded: ((Boolean) -> Unit)? = null

    @Volatile
    override var isShowing = false
        private set

    /** Loads it; true once it is ready. */
    suspend fun load(activity: Activity): Boolean = suspendCancellableCoroutine { continuation ->
        loaded = { ready -> if (continuation.isActive) continuation.resume(ready) }
        DemandOnlyListenerRouter.interstitialListeners.add(this)
        // A cancelled load leaves the router's list.
        continuation.invokeOnCancellation { destroy() }
        IronSource.loadISDemandOnlyInterstitial(activity, instanceId)
    }

    override fun getImpressionData() = impressionData

    override fun show(activity: Activity, placement: String): Boolean {
        // Not ready: nothing is shown and isShowing stays false.
        if (!IronSource.isISDemandOnlyInterstitialReady(instanceId)) {
            return false
        }
        isShowing = true
        IronSource.showISDemandOnlyInterstitial(instanceId)
        return true
    }

    override fun destroy() {
        DemandOnlyListenerRouter.interstitialListeners.remove(this)
    }

    override fun onInterstitialAdReady(instanceId: String) {
        loaded?.invoke(true)
    }

    /**
     * Reports false first, so the waiting load ends with false, then leaves the router.
     */
    override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
        loaded?.invoke(false)
        destroy()
    }

    override fun onInterstitialAdOpened(instanceId: String) = Unit

    override fun onInterstitialAdClosed(instanceId: String) {
        isShowing = false
        destroy()
        onEvent(this, 4)
    }

    /**
     * A failed show is reported like a close (4), so the owning cycle drops the ad and loads
     * another.
     */
    override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
        isShowing = false
        destroy()
        onEvent(this, 4)
    }

    override fun onInterstitialAdClicked(instanceId: String) = onEvent(this, 3)
}
