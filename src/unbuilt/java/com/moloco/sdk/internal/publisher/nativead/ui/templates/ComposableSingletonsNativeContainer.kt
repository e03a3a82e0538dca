package com.moloco.sdk.internal.publisher.nativead.ui.templates

import e0.i0_2
import l30.p_2
import l30.r_2
import o0.b_2
import z.j_2
import z20.d0_2

/**
 * This object holds the composable lambdas of the NativeContainer preview sample.
 */
object `ComposableSingletons$NativeContainerKt` {

    /**
     * A composable lambda representing preview dummy content for the `NativeContainer` component.
     * It is shown inside the container of the preview sample below.
     */
    @Suppress("ktlint", "MaxLineLength")
    internal val `lambda-1`: r_2<j_2, Boolean, h0.j_2, Int, d0_2> = b_2.c(
        -1942866227,
        { _: j_2, _: Boolean, composer: h0.j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0x281) == 128 && composer!!.a()) {
                // Reached only after composer!! in the condition succeeded, so composer is
                // non-null here.
                composer.g()
            } else {
                // The two text calls differ only in their string and are emitted in this order,
                // the long text first.
                i0_2.c("adfd as aass asdsa dasd asasd a ds asd s", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534)
                i0_2.c("adfd ", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 6, 0, 65534)
            }
        },
        false
    )

    /**
     * A composable lambda representing preview dummy sample for the `NativeContainer` component.
     */
    @Suppress("ktlint", "MaxLineLength")
    internal val `lambda-2`: p_2<h0.j_2, Int, d0_2> = b_2.c(
        -1922651696,
        { composer: h0.j_2?, changed: Int ->
            // Skip when the arguments are unchanged and the composer allows skipping.
            if ((changed and 0xb) == 2 && composer!!.a()) {
                composer.g()
            } else {
                // lambda-1 is read when this body runs, after the object is fully built, so the
                // declaration order of the two properties does not matter.
                NativeContainer(null, true, {}, {}, `lambda-1`, composer, 28080, 1)
            }
        },
        false
    )
}
