/*
 * Routes IronSource demand-only interstitial and rewarded-video callbacks to listeners kept in
 * shared sets, choosing for each event between one post-bid entry and the other listeners. Each
 * callback in the two router objects first looks for an entry whose instanceId matches the event's
 * id, and if one exists, only that entry is called. If none matches but the id is listed in the
 * matching post-bid id set, nothing is invoked and a WARNING-level message is produced when debug
 * logging is on. Otherwise every listener that is not an entry type receives the event. The four
 * concurrent sets are filled and emptied by other code; the routers only read them.
 */
package app.ads2

import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError
import androidx.media3.datasource.cache.c_2
import debuglog.DebugLogger
import logconfig.LoggerRegistry
import java.util.concurrent.CopyOnWriteArraySet
import java.util.logging.Level

object IronSourceListenerRouter {
    // Instance ids whose events must only reach a post-bid listener, never the mediator listeners
    @JvmField
    val postBidInterstitialIds = CopyOnWriteArraySet<String>()
    /**
     * Rewarded counterpart of postBidInterstitialIds, read only by rewardedRouter. An id listed
     * here keeps its events away from rewarded mediator listeners even after its entry is gone, so
     * the id must also be removed before later events for that instance are broadcast again.
     */
    @JvmField
    val postBidRewardedIds = CopyOnWriteArraySet<String>()

    /**
     * Holds two kinds of interstitial listener in one set. InterstitialListenerEntry instances are
     * matched by instanceId, and any other implementation is treated as a mediator listener that
     * receives broadcast events. CopyOnWriteArraySet keeps insertion order and copies on each
     * write, so every scan below sees a fixed snapshot even if another thread changes the set
     * during dispatch. A listener equal to one already present is not added again.
     */
    @JvmField
    val interstitialListeners =
        CopyOnWriteArraySet<ISDemandOnlyInterstitialListener>()
    /**
     * Same layout as interstitialListeners, but for rewarded video: RewardedListenerEntry
     * instances are matched by id, and everything else is broadcast to. Because this set is
     * separate, registering here has no effect on interstitial routing, and the reverse also
     * holds.
     */
    @JvmField
    val rewardedListeners =
        CopyOnWriteArraySet<ISDemandOnlyRewardedVideoListener>()

    /**
     * Dispatcher for interstitial callbacks. All six overrides repeat the same three-way choice,
     * so a change to the routing rule has to be made in each of them to keep the event types
     * consistent.
     */
    @JvmField
    val interstitialRouter = object : ISDemandOnlyInterstitialListener {
        // Example with entry E for "a", mediator listeners M1 and M2 added in that order, and
        // postBidInterstitialIds = {"b"}: a click for "a" reaches only E, a click for "b" reaches
        // nobody, and a click for "c" reaches M1 and then M2.
        override fun onInterstitialAdClicked(instanceId: String) {
            // The set is scanned in full on every event. If two entries share an instanceId,
            // firstOrNull returns the one added first, and the later one never receives events for
            // that id.
            val postBidListener = interstitialListeners
                .filterIsInstance<InterstitialListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // A matching entry takes priority over the id set. An id that is listed and also
                // has an entry is delivered here, so the id set only matters once no entry is
                // found.
                postBidListener != null -> {
                    // The logger is read from LoggerRegistry at the moment of each event rather
                    // than being held in a field of this object.
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    // When enabled is false, the call below is skipped, so a disabled logger costs
                    // one property read per branch.
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    // Only one listener is called in this branch, so mediator listeners never see
                    // this instance's click.
                    postBidListener.onInterstitialAdClicked(instanceId)
                }
                // Reached only when no entry matched. No listener is invoked, so a click that
                // arrives after its entry was removed, while the id is still listed, is lost apart
                // from the warning.
                instanceId in postBidInterstitialIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClicked(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // filterNot builds a new list of the non-entry listeners. If the set is empty
                    // or holds only entries, nothing runs. Listeners are called in insertion order
                    // on the calling thread. An exception from one listener ends the loop, so
                    // later listeners miss the event and the exception reaches whoever called the
                    // router.
                    interstitialListeners
                        .filterNot { it is InterstitialListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClicked(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onInterstitialAdClicked(instanceId)
                        }
                }
            }
        }

        // Same routing as for clicks, applied to the close event. Routing depends only on the
        // current set contents, not on which listener received earlier events for this id.
        override fun onInterstitialAdClosed(instanceId: String) {
            val postBidListener = interstitialListeners
                .filterIsInstance<InterstitialListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // If the entry for this id was registered after the instance's earlier events were
                // broadcast, the close still goes to the entry alone.
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onInterstitialAdClosed(instanceId)
                }

                // A listed id with no entry means no listener observes the close. Removing an
                // entry before its close arrives while leaving the id listed therefore leaves the
                // close unhandled.
                instanceId in postBidInterstitialIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdClosed(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }

                else -> {
                    // This is a second pass over the set, separate from the entry lookup above, so
                    // a listener added between the two scans can be included here.
                    interstitialListeners
                        .filterNot { it is InterstitialListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdClosed(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onInterstitialAdClosed(instanceId)
                        }
                }
            }
        }

        // The IronSourceError from the SDK is passed unchanged to whichever listener or listeners
        // this routing selects.
        override fun onInterstitialAdLoadFailed(instanceId: String, error: IronSourceError) {
            // Only InterstitialListenerEntry instances are considered here. A plain listener is
            // never matched by id, because only entries carry an instanceId.
            val postBidListener = interstitialListeners
                .filterIsInstance<InterstitialListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onInterstitialAdLoadFailed(instanceId, error)
                }
                // For a listed id with no entry, a failed load produces no callback at all, so
                // nothing waiting on this instance is told that the load failed.
                instanceId in postBidInterstitialIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdLoadFailed(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // With mediator listeners M1 and M2, a failure for an unlisted id calls M1
                    // with (id, error) and then M2 with the same pair, both with the same error
                    // object.
                    interstitialListeners
                        .filterNot { it is InterstitialListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdLoadFailed(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onInterstitialAdLoadFailed(instanceId, error)
                        }
                }
            }
        }

        // Routes the opened event using the same rule. An entry registered between the ready and
        // opened events takes over from the mediator listeners for the opened event onward.
        override fun onInterstitialAdOpened(instanceId: String) {
            val postBidListener = interstitialListeners
                .filterIsInstance<InterstitialListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // The lookup result is computed once, before the when, so removing the entry on
                // another thread after the lookup still lets this call reach it.
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onInterstitialAdOpened(instanceId)
                }
                // Nothing is invoked for a listed id without an entry. Only the WARNING-level
                // message records the event, and only when debugging is on.
                instanceId in postBidInterstitialIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdOpened(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // Every mediator listener gets the same instanceId. There is no per-listener
                    // id filter, so each listener must ignore ids it does not handle.
                    interstitialListeners
                        .filterNot { it is InterstitialListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdOpened(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onInterstitialAdOpened(instanceId)
                        }
                }
            }
        }

        // Routes the ready event. As with the other callbacks, the outcome is fixed by the id's
        // entry and its membership in postBidInterstitialIds at the moment the event arrives.
        override fun onInterstitialAdReady(instanceId: String) {
            val postBidListener = interstitialListeners
                .filterIsInstance<InterstitialListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // When an entry matches, the ready event reaches only that entry and is not
                // broadcast to any mediator listener.
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onInterstitialAdReady(instanceId)
                }
                // A ready event for a listed id with no entry is dropped, so no listener learns
                // that this instance is ready.
                instanceId in postBidInterstitialIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdReady(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // Broadcast path for ready events. If the set holds no mediator listeners, the
                    // event has no effect beyond the guarded debug message.
                    interstitialListeners
                        .filterNot { it is InterstitialListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdReady(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onInterstitialAdReady(instanceId)
                        }
                }
            }
        }

        // Forwards a show failure with its IronSourceError, using the same three-way choice as the
        // load-failure callback above.
        override fun onInterstitialAdShowFailed(instanceId: String, error: IronSourceError) {
            val postBidListener = interstitialListeners
                .filterIsInstance<InterstitialListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // The error reaches only the matching entry. Mediator listeners get no
                // show-failure callback for ids that have an entry.
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onInterstitialAdShowFailed(instanceId, error)
                }
                // For a listed id with no entry, the show failure is recorded only by the
                // WARNING-level message when debugging is on.
                instanceId in postBidInterstitialIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] interstitial: no listeners found to process onInterstitialAdShowFailed(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // Each mediator listener receives the identical (instanceId, error) pair, in
                    // insertion order.
                    interstitialListeners
                        .filterNot { it is InterstitialListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] interstitial: invoking onInterstitialAdShowFailed(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onInterstitialAdShowFailed(instanceId, error)
                        }
                }
            }
        }
    }

    /**
     * Dispatcher for rewarded-video callbacks, built like interstitialRouter but reading only
     * rewardedListeners and postBidRewardedIds. It has seven overrides, one more than the
     * interstitial side because of the rewarded event.
     */
    @JvmField
    val rewardedRouter = object : ISDemandOnlyRewardedVideoListener {
        // Example with entry R for "x", mediator listener M, and postBidRewardedIds = {"x", "y"}:
        // a click for "x" reaches R, a click for "y" reaches nobody, and a click for "z" reaches
        // M.
        override fun onRewardedVideoAdClicked(instanceId: String) {
            // Only RewardedListenerEntry instances are matched. An InterstitialListenerEntry could
            // not be here, because the set's element type is the rewarded listener interface.
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // As on the interstitial side, a matching entry takes priority over membership in
                // postBidRewardedIds.
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdClicked(instanceId)
                }
                // Reached only when no entry matched and the id is listed. No listener is invoked.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClicked(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // An exception thrown by one mediator listener stops delivery to the rest and
                    // propagates to the router's caller.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClicked(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdClicked(instanceId)
                        }
                }
            }
        }

        // Routes the close of a rewarded video with the same three-way rule as the click handler.
        override fun onRewardedVideoAdClosed(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdClosed(instanceId)
                }
                // If the entry was removed before the close arrived while the id stayed listed, no
                // listener receives the close.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdClosed(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // Each mediator listener is called once, on the thread that delivered the
                    // close to the router.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdClosed(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdClosed(instanceId)
                        }
                }
            }
        }

        // The IronSourceError is forwarded unchanged. Routing depends only on instanceId and never
        // on the error contents.
        override fun onRewardedVideoAdLoadFailed(instanceId: String, error: IronSourceError) {
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdLoadFailed(instanceId, error)
                }
                // A load failure for a listed id without an entry reaches no listener, so the only
                // trace is the guarded WARNING-level message.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadFailed(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // With no mediator listeners registered, the filtered list is empty and the
                    // failure has no effect.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadFailed(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdLoadFailed(instanceId, error)
                        }
                }
            }
        }

        // Routes a successful load. An entry registered for the id after the load started still
        // receives the success, because the lookup happens only when the event arrives.
        override fun onRewardedVideoAdLoadSuccess(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdLoadSuccess(instanceId)
                }
                // A success for a listed id with no entry is dropped. Any listener waiting for
                // this instance is not told that the load succeeded.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdLoadSuccess(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // All mediator listeners receive the success in insertion order. A listener
                    // added during this loop is not called, because the loop runs over the list
                    // built by filterNot.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdLoadSuccess(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdLoadSuccess(instanceId)
                        }
                }
            }
        }

        // Routes the opened event using the same lookup, list check and broadcast order as the
        // other rewarded callbacks.
        override fun onRewardedVideoAdOpened(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdOpened(instanceId)
                }
                // No listener is invoked for a listed id that lacks an entry.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdOpened(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // Broadcast path: every non-entry listener receives the opened event for this
                    // id.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdOpened(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdOpened(instanceId)
                        }
                }
            }
        }

        // Routes the reward event with the same rule as the other rewarded callbacks, so an
        // instance with an entry delivers its reward to that entry alone.
        override fun onRewardedVideoAdRewarded(instanceId: String) {
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                // If two entries share this id, only the one added first receives the reward,
                // because firstOrNull stops at the first match in insertion order.
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdRewarded(instanceId)
                }
                // A reward for a listed id with no entry reaches no listener, so only the guarded
                // WARNING-level message records it.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdRewarded(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // With mediator listeners M1 and M2, a reward for an unlisted id calls each
                    // once, so both see the same reward for the same instance.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdRewarded(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdRewarded(instanceId)
                        }
                }
            }
        }

        // Forwards a show failure and its IronSourceError. This is the last callback of
        // rewardedRouter and follows the same three-way choice.
        override fun onRewardedVideoAdShowFailed(instanceId: String, error: IronSourceError) {
            val postBidListener = rewardedListeners
                .filterIsInstance<RewardedListenerEntry>()
                .firstOrNull { it.instanceId == instanceId }
            when {
                postBidListener != null -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed(",
                            instanceId, ") on postBidListener", debugLogger.logger, Level.FINE
                        )
                    }
                    postBidListener.onRewardedVideoAdShowFailed(instanceId, error)
                }
                // Reached only when no entry matched. The failure is not forwarded anywhere.
                instanceId in postBidRewardedIds -> {
                    val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                    if (debugLogger.enabled) {
                        c_2.e(
                            "[IronSourceListenerRouter] rewarded: no listeners found to process onRewardedVideoAdShowFailed(",
                            instanceId, ")", debugLogger.logger, Level.WARNING
                        )
                    }
                }
                else -> {
                    // Each mediator listener receives the same (instanceId, error) pair, in the
                    // order the listeners were added.
                    rewardedListeners
                        .filterNot { it is RewardedListenerEntry }
                        .forEach { listener ->
                            val debugLogger: DebugLogger = LoggerRegistry.debugLogger
                            if (debugLogger.enabled) {
                                c_2.e(
                                    "[IronSourceListenerRouter] rewarded: invoking onRewardedVideoAdShowFailed(",
                                    instanceId, ") mediatorListener", debugLogger.logger, Level.FINE
                                )
                            }
                            listener.onRewardedVideoAdShowFailed(instanceId, error)
                        }
                }
            }
        }
    }
}
