/*
 * Shows the privacy icon at a fixed 20 dp with a tint, runs onClick when it is tapped, and
 * includes a preview.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import com.moloco.sdk.R

import e0.a0_2

import n1.b_2

import s0.f_2

import x0.v_2

@Composable
fun Privacy(modifier: f_2 = f_2.a_2, onClick: () -> Unit) {
    // requiredSize keeps the icon at 20 dp even when the parent's constraints would make it larger
    // or smaller.
    e0.v_2.a(
        painter = b_2.a(R.drawable.moloco_privacy),
        contentDescription = "privacy",
        modifier =
            modifier
                .requiredSize(20.dp)
                .clickable(onClick),
        tint = v_2.h,
    )
}

/**
 * Used only for the preview, so its click handler is empty.
 */
@Preview
@Composable
private fun PrivacyPreview() {
    a0_2.a {
        Privacy(onClick = { /* Preview does nothing */ })
    }
}
