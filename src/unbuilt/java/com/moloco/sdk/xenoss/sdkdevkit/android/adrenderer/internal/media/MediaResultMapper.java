/*
 * Function2 adapter that casts its arguments and forwards them to MediaMapper.mapToDownloadResult.
 * The second argument must be a non-null Integer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import k00.x0_2;

import kotlin.jvm.functions.Function2;

public final class MediaResultMapper implements Function2 {
    @Override
    public final Object invoke(Object result, Object value) {
        return MediaMapper.mapToDownloadResult((x0_2) result, ((Integer) value).intValue());
    }
}
