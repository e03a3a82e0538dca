package app.router

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener

/**
 * A post-bid rewarded video listener for one IronSource instance. DemandOnlyListenerRouter hands
 * it the callbacks for its [instanceId] alone, ahead of the mediator listeners.
 */
abstract class PostBidRewardedListener(val instanceId: String) : ISDemandOnlyRewardedVideoListener
