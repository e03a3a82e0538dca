/*
 * Function1 adapter that holds a target and a variant. On invoke, it passes the target together
 * with the incoming value to one of three callbacks chosen by the variant.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.chartboost.sdk.impl.bl_2;
import com.chartboost.sdk.impl.y6_2;
import com.chartboost.sdk.impl.z7_2;
import com.inmobi.media.W;
import com.inmobi.media.Z;

import k00.u0_2;

import kotlin.jvm.functions.Function1;

public final class MediaCallbackAdapter implements Function1 {
    // Selects which of the bundled callbacks runs.
    public final int variant;
    public final Object target;

    public MediaCallbackAdapter(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        // Both target and value are cast in each branch. A target or argument of the wrong class
        // for the chosen variant throws ClassCastException here, not at construction.
        switch (variant) {
            case 0:
                return MediaMapper.mapToResult((MediaMapper) target, (u0_2) value);
            case 1:
                return z7_2.a((y6_2) target, (bl_2.a_2) value);
            default:
                return Z.a((Z) target, (W) value);
        }
    }
}
