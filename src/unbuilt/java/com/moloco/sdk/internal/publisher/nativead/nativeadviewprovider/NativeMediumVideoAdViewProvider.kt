/*
 * Builds a native ad view that pairs a title, icon and call-to-action with a playing VAST video,
 * or returns null when any required asset is absent. createNativeAdView checks the assets, then
 * creates an AdController for the video, forwards its events to the caller's callbacks through a
 * MainScope, starts playback, and wraps a Compose template in a View. The controller and scope are
 * kept in fields so destroy can release them. createNativeAdView calls destroy before building new
 * ones, so a repeated call replaces the earlier controller and scope.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideo
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdControllerEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NativeMediumVideoAdViewProvider(
    private val externalLinkHandler: ExternalLinkHandler
) : NativeAdViewProvider {
    /**
     * Owns the collector of controller events; set on each successful build and cancelled in
     * destroy.
     */
    private var scope: CoroutineScope? = null
    /**
     * Controller shared by the event collector and the Compose template; it is released in
     * destroy.
     */
    private var vastAdController: AdController? = null

    @Suppress("ComplexMethod")
    override fun createNativeAdView(
        activity: Activity,
        customUserEventBuilderService: CustomUserEventBuilderService,
        assets: PreparedNativeAssets,
        onAssetClick: (clickableId: Int) -> Unit,
        onVastCompletionStatus: (isCompleted: Boolean) -> Unit,
        privacyButtonRequired: Boolean,
        onPrivacyClick: () -> Unit,
        onError: (errorId: Int) -> Unit
    ): View? {
        // These checks run before destroy, so an early null return leaves any earlier controller
        // and scope running.
        val title = provideTitle(assets, onAssetClick) ?: return null
        val icon = provideIcon(assets, onAssetClick) ?: return null
        val cta = provideCTAText(assets, onAssetClick) ?: return null

        // Asset id of the main video; also reported to onError when playback fails.
        val videoAssetId = 3
        // Only a Video asset stored under id 3 is used; a missing entry makes the whole view null.
        val video = (assets.videos[videoAssetId] as PreparedNativeAsset.Video?) ?: return null

        // Releases what an earlier call created before the fields are overwritten below.
        destroy()
        val coroutineScope = MainScope().also { scope = it }
        val controller = AdController(
            video.vastAd,
            externalLinkHandler,
            activity,
            customUserEventBuilderService,
            true,
            false,
            0,
            0,
            0,
            false,
            false
        )
        vastAdController = controller
        // Events are collected on the main-thread scope, so cancelling that scope in destroy stops
        // all further callbacks.
        controller.event
            .onEach { event ->
                when (event) {
                    // Errors are always reported under the video asset id, 3.
                    AdControllerEvent.Error -> { onError(videoAssetId) }
                    // Completion and skip both end the VAST status report, with true for a
                    // finished video and false for a skipped one.
                    AdControllerEvent.Complete -> { onVastCompletionStatus(true) }
                    AdControllerEvent.Skip -> { onVastCompletionStatus(false) }
                    else -> { /* no-op. */ }
                }
            }
            .launchIn(coroutineScope)

        // Playback is started before the view is returned, so events may arrive before the view is
        // attached.
        controller.show()

        return NativeAdComposeViewWrapper(activity) {
            NativeMediumVideo(
                it,
                data = NativeMediumVideoData(
                    video = NativeMediumVideoData.Video(
                        vastAdController = controller,
                        mainLinkOnClick = createOnClick(video, onAssetClick)
                    ),
                    title = title,
                    sponsored = provideSponsored(assets, onAssetClick),
                    icon = icon,
                    rating = provideRating(assets, onAssetClick),
                    cta = cta,
                    privacyButtonOnClick = createPrivacyOnClick(privacyButtonRequired, onPrivacyClick),
                    mainLinkOnClick = createContainerOnClick(onAssetClick)
                )
            )
        }
    }

    /**
     * Releases the controller before cancelling the scope that listens to it; both fields are
     * nulled, so a second call does nothing.
     */
    override fun destroy() {
        vastAdController?.destroy()
        vastAdController = null

        scope?.let { it.cancel(null) }
        scope = null
    }
}
