package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultMuteButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

import n1.b_2

import s0.a_2

import x0.v_2

import z.f_2

/**
 * Mute button for native video ads, built from the default VAST mute button
 * with the Moloco volume icons.
 */
@Composable
fun nativeVideoMuteButton(): @Composable f_2.(
    Boolean,
    Boolean,
    (CustomUserEventBuilderService.UserInteraction.Button, CustomUserEventBuilderService.UserInteraction.Button.ButtonType) -> Unit,
    (Boolean) -> Unit,
) -> Unit {
    // Returns a lambda for the caller to render inside its own f_2 scope; only alignment,
    // background and the two volume icons are set here.
    return defaultMuteButton(
        alignment = a_2.a_3.g,
        background = v_2.d,
        mutedIcon = b_2.a(R.drawable.moloco_twotone_volume_off_24),
        unMutedIcon = b_2.a(R.drawable.moloco_twotone_volume_up_24),
    )
}
