/*
 * Renders a preview sample of the NativeMediumVideo template by wrapping one call in a composable
 * lambda kept on a singleton object. The sample's video is backed by a stub AdViewModel, whose
 * currentAdPart holds a single Linear part driven by a stub LinearViewModel with a fixed video
 * address, a start position of zero, mute set to true, and no skip delay or privacy icon. Every
 * callback on both stubs has an empty body, so playback, clicks, skips and errors raised during a
 * preview change nothing and are reported nowhere. The only branch is the skip check before
 * rendering; otherwise the template is drawn each time the lambda runs.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoData.Video
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PlaybackProgress
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PreparedVastResource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ValueWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import h0.j_2
import l30.p_2
import o0.b_2
import s0.f_2
import z20.d0_2
import z30.j1_2
import z30.l1_2
import z30.u0_2

/**
 * This object holds the composable lambda of the NativeMediumVideo preview sample.
 */
object `ComposableSingletons$NativeMediumVideoKt` {

    /**
     * A composable lambda representing preview dummy sample for the `NativeMediumVideo` component.
     * This constant holds a reusable piece of UI logic for displaying
     * a preview of the medium video template.
     */
    @Suppress("ktlint", "MaxLineLength")
    internal val `lambda-1`: p_2<j_2, Int, d0_2> = b_2.c(
        -1377693754,
        { composer: j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0xb) == 2 && composer!!.a()) {
                // Taken only when the skip check passes; the stubs below are then not built again
                // and the template is not redrawn.
                composer.g()
            } else {
                // Each run that is not skipped creates new anonymous AdViewModel and
                // LinearViewModel instances, so no preview state carries over from one run to the
                // next.
                NativeMediumVideo(
                    z.j1_2.f(f_2.a_2.a, 300, 250),
                    NativeMediumVideoData(
                        video = Video(
                            adViewModel = object : AdViewModel {
                                // Button rendering is not tracked in the preview, so the reported
                                // button is dropped.
                                override fun onButtonRendered(button: CustomUserEventBuilderService.UserInteraction.Button) {
                                    // Ignore.
                                }

                                // Mirrors onButtonRendered: the button type is ignored and nothing
                                // is recorded.
                                override fun onButtonUnRendered(buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType) {
                                    // Ignore.
                                }

                                // Built from false; onReplay below is empty, so nothing in this
                                // stub ever asks for a replay.
                                override val canReplay: j1_2<Boolean> = l1_2.a(false)
                                // Built from true while onCTA does nothing, so the template can
                                // offer a call to action whose press has no effect.
                                override val ctaAvailable: j1_2<Boolean> = l1_2.a(true)
                                // The preview stays on this one Linear part, because no method in
                                // this stub moves it to another part. usedAutoClose is passed as
                                // false.
                                override val currentAdPart: j1_2<AdViewModel.AdPart?> =
                                    l1_2.a(
                                        AdViewModel.AdPart.Linear(
                                            object : LinearViewModel {
                                                // A plain String rather than a wrapped value, so the
                                                // address is fixed for the life of this stub.
                                                override val videoUri: String =
                                                    "https://file-examples.com/storage/fee472ce6e64b122ba0c8b3/2017/04/file_example_MP4_640_3MG.mp4"
                                                // The start position is 0 ms, wrapped in
                                                // ValueWrapper; the declared type would also allow
                                                // null, but null is not used here.
                                                override val startFromMillis: u0_2<ValueWrapper<Long>?> = l1_2.a(ValueWrapper(value = 0))
                                                // With a null icon, the privacy-icon callbacks below
                                                // have no icon that could trigger them.
                                                override val vastPrivacyIcon: u0_2<PreparedVastResource?> = l1_2.a(null)
                                                // Built from true, and onMuteChange ignores toggles,
                                                // so nothing in this stub changes the value.
                                                override val mute: u0_2<Boolean> = l1_2.a(true)
                                                // A null delay is passed for skipping, and onSkip is
                                                // empty as well.
                                                override val canSkipAfterSeconds: u0_2<Double?> = l1_2.a(null)
                                                // Declared true even though onClickThrough drops the
                                                // click position.
                                                override val hasClickThrough: Boolean = true

                                                override fun onSkip() {
                                                    // Ignore.
                                                }

                                                // Progress reports are discarded, so nothing in the
                                                // preview records how far the video has played.
                                                override fun onProgress(progress: PlaybackProgress) {
                                                    // Ignore.
                                                }

                                                override fun onIsPlaying(isPlaying: Boolean) {
                                                    // Ignore.
                                                }

                                                override fun onVastPrivacyIconDisplayed() {
                                                    // Ignore.
                                                }

                                                override fun onVastPrivacyIconClick() {
                                                    // Ignore.
                                                }

                                                override fun onMuteChange(isMuted: Boolean) {
                                                    // Ignore.
                                                }

                                                override fun onDisplayStarted() {
                                                    // Ignore.
                                                }

                                                // Errors, including ones with a null message, are
                                                // swallowed, and the preview keeps going.
                                                override fun onError(message: String?) {
                                                    // Ignore.
                                                }

                                                override fun onClickThrough(position: CustomUserEventBuilderService.UserInteraction.Position) {
                                                    // Ignore.
                                                }

                                                // LinearViewModel declares its own button hooks,
                                                // separate from the AdViewModel ones above; both
                                                // sets ignore their input.
                                                override fun onButtonRendered(button: CustomUserEventBuilderService.UserInteraction.Button) {
                                                    // Ignore.
                                                }

                                                override fun onButtonUnRendered(buttonType: CustomUserEventBuilderService.UserInteraction.Button.ButtonType) {
                                                    // Ignore.
                                                }

                                                // There is nothing to release, since the stub holds
                                                // only the values built when it was created.
                                                override fun destroy() {
                                                    // Ignore.
                                                }
                                            },
                                            usedAutoClose = false,
                                        ),
                                    )

                                // A new flow is created on every access.
                                override val goNextAction: j1_2<AdViewModel.GoNextAction>
                                    get() = l1_2.a(AdViewModel.GoNextAction.NotAvailable)

                                // Empty body, which matches canReplay being built from false.
                                override fun onReplay() {
                                    // Ignore.
                                }

                                override fun onCTA() {
                                    // Ignore.
                                }

                                // Empty body, so the preview never moves on, which matches
                                // goNextAction being NotAvailable.
                                override fun onGoNextAction() {
                                    // Ignore.
                                }

                                // Empty body: when the delay passes, the preview's state is left
                                // unchanged.
                                override fun onGoNextActionDelayPassed() {
                                    // Ignore.
                                }
                            },
                            onAdClick = {}
                        ),
                        heading = TextField("Bubble Pop! Puzzle Game Legend") {},
                        body = TextField("Sample Studio") {},
                        icon = Image("https://encrypted-tbn0.gstatic.col/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s") {},
                        rating = Rating(4f, 5) {},
                        callToAction = CTA("Download Now") {},
                        onAdClick = {},
                        onAdClickPrivacy = {}
                    ),
                    composer,
                    70,
                    0
                )
            }
        },
        false
    )
}
