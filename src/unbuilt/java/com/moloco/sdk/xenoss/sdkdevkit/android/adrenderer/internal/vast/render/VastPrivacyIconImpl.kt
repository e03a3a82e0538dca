/*
 * Prepares a VAST privacy icon resource in the given coroutine scope and publishes the prepared
 * resource as a state flow. A click calls the click tracker and then opens the click link, and a
 * display report calls only the display tracker. destroy may run before preparation finishes, so
 * the preparation coroutine checks the flag after storing its handler.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.VastResource
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

internal class VastPrivacyIconImpl(
    private val icon: VastResource?,
    widthPx: Int?,
    heightPx: Int?,
    private val clickLink: String?,
    scope: CoroutineScope,
    context: Context,
    private val customUserEventBuilderService: CustomUserEventBuilderService,
    private val externalLinkHandler: ExternalLinkHandler,
    private val trackClick: (() -> Unit)?,
    private val trackDisplay: (() -> Unit)?,
) : VastPrivacyIcon {
    /**
     * Written by both the preparation coroutine and destroy; vastPrivacyIcon is derived from it.
     */
    private val iconResourceHandler: MutableStateFlow<PreparedVastResourceHandler?> = MutableStateFlow(null)

    /**
     * Volatile so that a destroy call on another thread is seen by the preparation coroutine.
     */
    @Volatile
    private var isDestroyed = false

    init {
        // Preparation runs asynchronously in scope, so vastPrivacyIcon stays null until it
        // completes. A null icon leaves the handler null.
        scope.launch {
            var resourceHandler: PreparedVastResourceHandler? = null
            try {
                resourceHandler =
                    icon?.let {
                        prepareVastResource(
                            vastResource = it,
                            context = context,
                            customUserEventBuilderService = customUserEventBuilderService,
                            externalLinkHandler = externalLinkHandler,
                            widthDp = widthPx ?: 0,
                            heightDp = heightPx ?: 0,
                            trackImpression = {},
                            trackClick = {},
                        )
                    }
                iconResourceHandler.value = resourceHandler
                // A destroy that ran during preparation found no handler, so calling it again
                // releases the handler just stored.
                if (isDestroyed) destroy()
            } catch (e: Exception) {
                // On failure, release whatever was prepared and clear the state.
                resourceHandler?.destroy()
                destroy()
            }
        }
    }

    /**
     * Collected eagerly in scope, it emits null until preparation finishes and again after
     * destroy.
     */
    override val vastPrivacyIcon: StateFlow<PreparedVastResource?> =
        iconResourceHandler
            .map { it?.resource }
            .stateIn(scope, SharingStarted.Eagerly, null)

    override fun destroy() {
        // A second call finds null and does nothing.
        isDestroyed = true
        iconResourceHandler.value?.destroy()
        iconResourceHandler.value = null
    }

    override fun onVastPrivacyIconClick() {
        // Open link and track the click event
        clickLink?.let {
            trackClick?.invoke()
            externalLinkHandler.invoke(it)
        }
    }

    override fun onVastPrivacyIconDisplayed() {
        trackDisplay?.invoke()
    }
}
