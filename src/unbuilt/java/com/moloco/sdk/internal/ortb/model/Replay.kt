package com.moloco.sdk.internal.ortb.model

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Component block responsible for displaying an overlay, typically used to show
 * the "Replay" option to the user after the video has finished playing.
 *
 * @param padding The padding around the Replay block from container (in pixels).
 * @param horizontalAlignment The horizontal alignment of the Replay each subsequent element.
 * @param verticalAlignment The vertical alignment of the Replay each subsequent element.
 * @param foregroundColor The color for Replay elements other than the background e.g. text, icons (hex value).
 * @param controlSize The height of the replay element's area (in pixels).
 * @param backgroundColor The color for the icon's background (hex value).
 */
@Serializable
internal class Replay(
    @SerialName("padding")
    val padding: UInt,
    @SerialName("horizontal_alignment")
    val horizontalAlignment: HorizontalAlignment,
    @SerialName("vertical_alignment")
    val verticalAlignment: VerticalAlignment,
    @SerialName("foreground_color")
    @Serializable(ColorSerializer::class)
    val foregroundColor: Color,
    @SerialName("control_size")
    val controlSize: UInt? = null,
    @SerialName("background_color")
    @Serializable(ColorSerializer::class)
    val backgroundColor: Color? = null,
)
