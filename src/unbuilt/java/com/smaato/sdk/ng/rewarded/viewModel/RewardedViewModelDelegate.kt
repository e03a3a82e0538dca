package com.smaato.sdk.ng.rewarded.viewModel

import com.smaato.sdk.ng.views.CloseableContainer
import model.AdWrapper
import callback.Dispatcher
import lists.ListFactory
import functions.Mapper
import items.AdTarget

/**
 * Single adapter for several callback types; each callback casts the held
 * delegate to the type it needs.
 */
class RewardedViewModelDelegate(
    @JvmField val delegate: Any
) : CloseableContainer.OnSkipListener, Mapper<Any, List<*>>, Dispatcher.Action<Any> {

    // The config argument is not kept; only the ad wrapper is held as delegate.
    constructor(config: AdTarget.Config, adWrapper: AdWrapper) : this(adWrapper)

    /**
     * Needs a ListFactory delegate returning a List; anything else throws ClassCastException.
     */
    override fun apply(input: Any): List<*> = (delegate as ListFactory).invoke(input) as List<*>

    /**
     * Works when built through the config constructor, which stores an AdWrapper; item must be an
     * AdTarget, otherwise ClassCastException.
     */
    override fun invoke(item: Any) = (delegate as AdWrapper).let { adWrapper -> (item as AdTarget).bind(adWrapper) }

    /**
     * Only valid when the delegate is a RewardedViewModel.
     */
    override fun onSkip() = (delegate as RewardedViewModel).skipButtonClicked()
}
