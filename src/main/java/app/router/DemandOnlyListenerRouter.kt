/*
 * Routes IronSource demand-only interstitial and rewarded-video callbacks to listeners that the
 * app registers in two sets, one per ad format, using the two router listeners held here. For each
 * callback, a router method first looks for a post-bid listener whose instanceId equals the
 * callback's id and calls only that one. Failing that, it calls every other registered listener of
 * that format, unless the id is in the format's excluded-id set, in which case it only logs a
 * warning. The interstitial and rewarded halves mirror each other and never read each other's
 * sets. All four sets are public and mutable, so registration and removal happen elsewhere, and
 * the router uses whatever the sets hold when a callback arrives.
 */
package app.router

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import adslogging.LoggerRegistry
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Level

/**
 * Holds all routing state as process-wide singletons. Every set is a CopyOnWriteArraySet, so a
 * thread iterating a set works on a snapshot and is not disturbed by another thread adding or
 * removing entries. Such a change becomes visible only to later callbacks. Iteration follows
 * insertion order, which decides which post-bid listener wins when two share an instance id.
 */
object DemandOnlyListenerRouter {
    /**
     * Instance ids whose callbacks are never forwarded to mediator listeners.
     */
    val interstitialInstanceIds = CopyOnWriteArraySet<String>()
    /**
     * Rewarded-video counterpart of interstitialInstanceIds, read only by RewardedRouterListener.
     * Membership matters only when no post-bid listener matches, because a matching post-bid
     * listener is called whether or not its id is listed here.
     */
    val rewardedInstanceIds = CopyOnWriteArraySet<String>()

    /**
     * Mixed set: entries that are PostBidInterstitialListener are matched by their instanceId, and
     * every other entry is treated as a mediator listener that receives callbacks for any id that
     * is not excluded. Adding an equal listener twice has no effect, since the set ignores
     * duplicates.
     */
    val interstitialListeners =
        CopyOnWriteArraySet<ISDemandOnlyInterstitialListener>()
    /**
     * Rewarded-video counterpart of interstitialListeners: PostBidRewardedListener entries are
     * matched by instanceId, and all other entries are mediator listeners.
     */
    val rewardedListeners =
        CopyOnWriteArraySet<ISDemandOnlyRewardedVideoListener>()

    /**
     * Listeners attached to IronSource that forward each callback to the post-bid
     * listener registered for the instance id, or else to the mediator listeners.
     */
    val interstitialRouterListener = InterstitialRouterListener()
    /**
     * Both router classes hold no fields and read the sets on every call, so they do not need to
     * be recreated when listeners or excluded ids change.
     */
    val rewardedRouterListener = RewardedRouterListener()

    /**
     * Every override follows the same three-way decision. Take post-bid listener P for id A,
     * mediator listener M, and interstitialInstanceIds = {A}. A callback for A goes only to P. A
     * callback for B goes to M, because B is not excluded. After P is removed, a callback for A
     * reaches nobody and logs a WARNING. If a callback for B arrives while no mediator listeners
     * are registered, the forEach runs zero times and the method returns without logging anything.
     */
    class InterstitialRouterListener : ISDemandOnlyInterstitialListener {
        override fun onInterstitialAdReady(instanceId: String) {
            // Only the first match in insertion order is used, so a second post-bid listener
            // registered for the same instance id gets no callbacks while the first stays in the
            // set. filterIsInstance builds a full list of post-bid entries on every callback
            // before the match is searched.
            val postBidListener = interstitialListeners
                .filterIsInstance<PostBidInterstitialListener>()
                .firstOrNull { (it as? PostBidInterstitialListener)?.instanceId == instanceId }

            // A matching post-bid listener takes precedence over the excluded-id check, so an id
            // listed in interstitialInstanceIds still reaches its own post-bid listener.
            if (postBidListener != null) {
                // LoggerRegistry is read on each callback rather than kept, so turning its enabled
                // flag on or off takes effect on the next event.
                val log = LoggerRegistry
                // The message string is built only when logging is enabled, so disabled logging
                // costs one flag read here.
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady(" +
                            instanceId + ") on postBidListener",
                    )
                }
                // Only this listener is called; mediator listeners are not notified of this event,
                // even though they stay registered.
                postBidListener.onInterstitialAdReady(instanceId)
            } else {
                // Reached only when no post-bid listener matched. Ids in interstitialInstanceIds
                // fall through to the warning below instead of reaching mediator listeners.
                if (instanceId !in interstitialInstanceIds) {
                    // filter copies the non-post-bid entries into a list before any of them is
                    // called. A listener that registers or unregisters another listener during its
                    // callback therefore does not change who is called for this event. If a
                    // listener throws, forEach stops, the remaining listeners are skipped, and the
                    // exception propagates to whoever called onInterstitialAdReady.
                    interstitialListeners
                        .filter { it !is PostBidInterstitialListener }
                        .forEach {
                            // The log channel is read again for each listener.
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            // Each mediator listener receives the same instanceId, in the set's
                            // insertion order.
                            it.onInterstitialAdReady(instanceId)
                        }
                    // Returning here skips the warning, which is therefore logged only for
                    // excluded ids and not when the mediator list is empty.
                    return
                }

                // Logged at WARNING rather than FINE because the callback is dropped and no
                // listener is called for it.
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdReady(" +
                            instanceId + ")",
                    )
                }
            }
        }

        // The same IronSourceError instance is handed to whichever listeners are chosen. The
        // router neither inspects nor wraps it, so routing depends on instanceId alone.
        override fun onInterstitialAdLoadFailed(
            instanceId: String,
            error: IronSourceError,
        ) {
            // This lookup is identical to the one in onInterstitialAdReady. A post-bid listener
            // that must see load failures for its id has to still be in interstitialListeners when
            // this callback arrives.
            val postBidListener = interstitialListeners
                .filterIsInstance<PostBidInterstitialListener>()
                .firstOrNull { (it as? PostBidInterstitialListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onInterstitialAdLoadFailed(instanceId, error)
            } else {
                // Excluded ids with no matching post-bid listener lose the failure here. The
                // warning names only the id; the error itself is not logged.
                if (instanceId !in interstitialInstanceIds) {
                    interstitialListeners
                        .filter { it !is PostBidInterstitialListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            // With several mediator listeners, each one receives the same error
                            // object in turn.
                            it.onInterstitialAdLoadFailed(instanceId, error)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdLoadFailed(" +
                            instanceId + ")",
                    )
                }
            }
        }

        // Opened, closed, clicked and show-failed events take the same route as load events. A
        // listener that handled the load for an id keeps receiving that id's later events only
        // while it stays registered with the same instanceId.
        override fun onInterstitialAdOpened(instanceId: String) {
            val postBidListener = interstitialListeners
                .filterIsInstance<PostBidInterstitialListener>()
                .firstOrNull { (it as? PostBidInterstitialListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onInterstitialAdOpened(instanceId)
            } else {
                // Membership is read at this moment. For an id without a post-bid listener, adding
                // it to interstitialInstanceIds between load and open sends its later events to
                // the warning path instead of to mediator listeners.
                if (instanceId !in interstitialInstanceIds) {
                    interstitialListeners
                        .filter { it !is PostBidInterstitialListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onInterstitialAdOpened(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdOpened(" +
                            instanceId + ")",
                    )
                }
            }
        }

        // The router keeps no record of which listener handled earlier events for an id. Each
        // callback, including this one, is routed again from the current contents of the sets.
        override fun onInterstitialAdClosed(instanceId: String) {
            val postBidListener = interstitialListeners
                .filterIsInstance<PostBidInterstitialListener>()
                .firstOrNull { (it as? PostBidInterstitialListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onInterstitialAdClosed(instanceId)
            } else {
                if (instanceId !in interstitialInstanceIds) {
                    interstitialListeners
                        .filter { it !is PostBidInterstitialListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onInterstitialAdClosed(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClosed(" +
                            instanceId + ")",
                    )
                }
            }
        }

        // As with load failures, the error is forwarded unchanged and appears in none of the log
        // lines this router writes.
        override fun onInterstitialAdShowFailed(
            instanceId: String,
            error: IronSourceError,
        ) {
            val postBidListener = interstitialListeners
                .filterIsInstance<PostBidInterstitialListener>()
                .firstOrNull { (it as? PostBidInterstitialListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onInterstitialAdShowFailed(instanceId, error)
            } else {
                if (instanceId !in interstitialInstanceIds) {
                    interstitialListeners
                        .filter { it !is PostBidInterstitialListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onInterstitialAdShowFailed(instanceId, error)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdShowFailed(" +
                            instanceId + ")",
                    )
                }
            }
        }

        // Nothing here counts or deduplicates repeated clicks for the same id, so each incoming
        // call produces one call per chosen listener.
        override fun onInterstitialAdClicked(instanceId: String) {
            val postBidListener = interstitialListeners
                .filterIsInstance<PostBidInterstitialListener>()
                .firstOrNull { (it as? PostBidInterstitialListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onInterstitialAdClicked(instanceId)
            } else {
                if (instanceId !in interstitialInstanceIds) {
                    interstitialListeners
                        .filter { it !is PostBidInterstitialListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onInterstitialAdClicked(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClicked(" +
                            instanceId + ")",
                    )
                }
            }
        }
    }

    /**
     * Applies the same routing as InterstitialRouterListener to rewardedListeners,
     * PostBidRewardedListener and rewardedInstanceIds. Because the two formats never read each
     * other's sets, an id excluded for interstitials is still delivered to rewarded mediator
     * listeners.
     */
    class RewardedRouterListener : ISDemandOnlyRewardedVideoListener {
        /**
         * Worked case: with a PostBidRewardedListener for id A and one mediator listener M, a load
         * success for A reaches only the post-bid listener. A load success for B reaches M,
         * provided B is not in rewardedInstanceIds.
         */
        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            // filterIsInstance narrows the entries to PostBidRewardedListener, which is what makes
            // instanceId readable for the comparison. Entries of any other type are never chosen
            // here.
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdLoadSuccess(instanceId)
            } else {
                if (instanceId !in rewardedInstanceIds) {
                    // The filtered list is built once, so a mediator listener added during this
                    // dispatch is first called on the next callback.
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdLoadSuccess(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadSuccess(" +
                            instanceId + ")",
                    )
                }
            }
        }

        /**
         * The error goes either to one post-bid listener or to all mediator listeners, never to
         * both groups for the same call.
         */
        override fun onRewardedVideoAdLoadFailed(
            instanceId: String,
            error: IronSourceError,
        ) {
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdLoadFailed(instanceId, error)
            } else {
                if (instanceId !in rewardedInstanceIds) {
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdLoadFailed(instanceId, error)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadFailed(" +
                            instanceId + ")",
                    )
                }
            }
        }

        /**
         * The branch structure mirrors the load callbacks. Log messages carry the "rewarded"
         * prefix, so entries from the two router listeners can be told apart.
         */
        override fun onRewardedVideoAdOpened(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdOpened(instanceId)
            } else {
                if (instanceId !in rewardedInstanceIds) {
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdOpened(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdOpened(" +
                            instanceId + ")",
                    )
                }
            }
        }

        override fun onRewardedVideoAdClosed(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdClosed(instanceId)
            } else {
                if (instanceId !in rewardedInstanceIds) {
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdClosed(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClosed(" +
                            instanceId + ")",
                    )
                }
            }
        }

        /**
         * The reward event goes to at most one post-bid listener, or else to every mediator
         * listener. With three mediator listeners registered and no post-bid match, a single
         * reward event produces three calls.
         */
        override fun onRewardedVideoAdRewarded(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdRewarded(instanceId)
            } else {
                // If the id is excluded, the reward event is dropped and only the warning records
                // it.
                if (instanceId !in rewardedInstanceIds) {
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdRewarded(instanceId)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdRewarded(" +
                            instanceId + ")",
                    )
                }
            }
        }

        /**
         * As with the load failure above, the error is passed through without being logged.
         */
        override fun onRewardedVideoAdShowFailed(
            instanceId: String,
            error: IronSourceError,
        ) {
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdShowFailed(instanceId, error)
            } else {
                if (instanceId !in rewardedInstanceIds) {
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdShowFailed(instanceId, error)
                        }
                    return
                }

                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdShowFailed(" +
                            instanceId + ")",
                    )
                }
            }
        }

        /**
         * Its body repeats the same pattern, so a change to the routing rules has to be made in
         * all thirteen overrides of both router classes.
         */
        override fun onRewardedVideoAdClicked(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<PostBidRewardedListener>()
                .firstOrNull { (it as? PostBidRewardedListener)?.instanceId == instanceId }

            if (postBidListener != null) {
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.FINE,
                        "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked(" +
                            instanceId + ") on postBidListener",
                    )
                }
                postBidListener.onRewardedVideoAdClicked(instanceId)
            } else {
                if (instanceId !in rewardedInstanceIds) {
                    rewardedListeners
                        .filter { it !is PostBidRewardedListener }
                        .forEach {
                            val log = LoggerRegistry
                            if (log.enabled) {
                                log.logger.log(
                                    Level.FINE,
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked(" +
                                        instanceId + ") mediatorListener",
                                )
                            }
                            it.onRewardedVideoAdClicked(instanceId)
                        }
                    return
                }

                // Reached only for excluded ids that have no matching PostBidRewardedListener.
                val log = LoggerRegistry
                if (log.enabled) {
                    log.logger.log(
                        Level.WARNING,
                        "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClicked(" +
                            instanceId + ")",
                    )
                }
            }
        }
    }
}
