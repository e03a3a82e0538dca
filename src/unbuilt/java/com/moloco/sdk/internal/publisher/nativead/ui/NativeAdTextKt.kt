/*
 * Renders native ad text in the SDK's bundled regular font with zero letter spacing. Text longer
 * than maxLines (one by default) is cut off with an ellipsis, and the text can optionally be
 * clickable.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import a50.a_2

import com.moloco.sdk.R

import e0.i0_2

import s0.f_2

import v1.b0_2
import v1.s_2

import x0.v_2

import xs.d_2

/**
 * Kept at top level so that every NativeAdText call reuses this one font value instead of building
 * it again.
 */
private val NativeAdTextFont: v1.n_2 = s_2(listOf(a_2.a(R.font.inter_regular)))

@Composable
fun NativeAdText(
    modifier: f_2 = f_2.a_2,
    text: String,
    color: v_2 = v_2.h,
    maxLines: Int = 1,
    fontWeight: b0_2? = null,
    fontSize: c2.n_2 = c2.n_2.c,
    onClick: (() -> Unit)? = null,
) {
    i0_2.c(
        modifier = modifier.clickable(onClick),
        text = text,
        color = color,
        fontSize = fontSize,
        fontFamily = NativeAdTextFont,
        fontWeight = fontWeight,
        letterSpacing = d_2.c(0),
        maxLines = maxLines,
        overflow = TextOverflow.Ellipsis,
    )
}
