package com.moloco.sdk.internal.publisher.nativead.ui.templates

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField
import h0.j_2
import l30.p_2
import o0.b_2
import s0.f_2
import z.j1_2
import z20.d0_2

/**
 * This object holds the composable lambda of the NativeSmall preview sample.
 */
object `ComposableSingletons$NativeSmallKt` {

    /**
     * A composable lambda representing preview dummy sample for the `NativeSmall` component.
     * This constant holds a reusable piece of UI logic for displaying
     * a preview of the small template.
     */
    @Suppress("ktlint", "MaxLineLength")
    internal val `lambda-1`: p_2<j_2, Int, d0_2> = b_2.c(
        -680307132,
        { composer: j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0xb) == 2 && composer!!.a()) {
                // composer was already checked non-null by the !! in the condition.
                composer.g()
            } else {
                // Passes 320 and 100 where the medium previews pass 300 and 250. The data is the
                // same NativeTemplateBaseData sample used for NativeMedium, with empty click
                // callbacks.
                NativeSmall(
                    j1_2.f(f_2.a_2.a, 320, 100),
                    NativeTemplateBaseData(
                        heading = TextField("Bubble Pop! Puzzle Game Legend") {},
                        body = TextField("Sample Studio") {},
                        icon = Image("https://encrypted-tbn0.gstatic.col/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s") {},
                        rating = Rating(4f, 5) {},
                        callToAction = CTA("Download Now") {},
                        onAdClick = {},
                        onAdClickPrivacy = {}
                    ),
                    composer,
                    6,
                    0
                )
            }
        },
        false
    )
}
