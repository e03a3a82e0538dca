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
 * This object holds the composable lambda of the NativeMediumImage preview sample.
 */
object `ComposableSingletons$NativeMediumImageKt` {

    /**
     * A composable lambda representing preview dummy sample for the `NativeMediumImage` component.
     * This constant holds a reusable piece of UI logic for displaying
     * a preview of the medium image template.
     */
    @Suppress("ktlint", "MaxLineLength")
    internal val `lambda-1`: p_2<j_2, Int, d0_2> = b_2.c(
        1289358854,
        { composer: j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0xb) == 2 && composer!!.a()) {
                // Reached only when the masked change bits equal 2 and composer.a() returns true;
                // composer was already checked non-null by the !! in the condition.
                composer.g()
            } else {
                // Unlike the NativeMedium sample, this data type carries an extra image field next
                // to heading, body, icon, rating and call to action. Every click handler is empty,
                // so taps in the preview do nothing.
                NativeMediumImage(
                    j1_2.f(f_2.a_2.a, 300, 250),
                    NativeMediumImageData(
                        image = Image("https://cdn.pixabay.com/photo/2018/04/22/12/27/butterfly-3340921_1280.png") {},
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
