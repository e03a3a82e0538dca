package app.router

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener

/**
 * A post-bid interstitial listener for one IronSource instance. DemandOnlyListenerRouter hands it
 * the callbacks for its [instanceId] alone, ahead of the mediator listeners.
 */
abstract class PostBidInterstitialListener(val instanceId: String) : ISDemandOnlyInterstitialListener
