package com.moloco.sdk.internal.publisher.nativead.ui

import z.f_2

/**
 * Default playback control overlay for native video ads.
 */
val NativeVideoPlaybackControlUI: @Composable f_2.(Boolean, () -> Unit) -> Unit =
    { isVideoMuted, onMuteButtonClick ->
        DefaultVideoPlaybackControlUI(
            isVideoMuted = isVideoMuted,
            getMuteButton = { nativeVideoMuteButton() },
            onMuteButtonClick = onMuteButtonClick,
        )
    }
