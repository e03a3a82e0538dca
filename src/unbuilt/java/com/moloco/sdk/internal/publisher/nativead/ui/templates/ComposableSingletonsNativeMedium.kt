package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField
import e0.i0_2
import l30.p_2
import l30.q_2
import o0.b_2
import s0.f_2
import z.j1_2
import z.j_2
import z20.d0_2

/**
 * This object holds the composable lambdas of the NativeMedium preview sample.
 */
object `ComposableSingletons$NativeMediumKt` {

    /**
     * A composable lambda representing preview dummy content for the `NativeMedium` component.
     * It is shown as the content of the preview sample below.
     */
    @Suppress("ktlint")
    internal val `lambda-1`: q_2<j_2, h0.j_2, Int, d0_2> = b_2.c(
        1227132777,
        { _: j_2, composer: h0.j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0x51) == 16 && composer!!.a()) {
                // Reached only after composer!! succeeded in the condition, so composer needs no
                // further null check here.
                composer.g()
            } else {
                // Placeholder text that fills the content slot of NativeMedium; the j_2 argument
                // is ignored.
                i0_2.c("content", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534)
            }
        },
        false
    )

    /**
     * A composable lambda representing preview dummy sample for the `NativeMedium` component.
     * This constant holds a reusable piece of UI logic for displaying
     * a preview of the medium template.
     */
    @Suppress("ktlint")
    internal val `lambda-2`: p_2<h0.j_2, Int, d0_2> = b_2.c(
        -432039522,
        { composer: h0.j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0xb) == 2 && composer!!.a()) {
                composer.g()
            } else {
                // lambda-1 is passed as the content slot. It is read when this body runs, after
                // the object is built, so the order of the two properties does not matter. All
                // click callbacks are empty, so the preview never reacts to taps.
                NativeMedium(
                    j1_2.f(f_2.a_2.a, 300, 250),
                    NativeTemplateBaseData(
                        heading = TextField("Bubble Pop! Puzzle Game Legend") {},
                        body = TextField("Sample Studio") {},
                        icon = Image("https://encrypted-tbn0.gstatic.col/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s") {},
                        rating = Rating(4f, 5) {},
                        callToAction = CTA("Download Now") {},
                        onAdClick = {},
                        onAdClickPrivacy = {}
                    ),
                    `lambda-1`,
                    composer,
                    390,
                    0
                )
            }
        },
        false
    )
}
