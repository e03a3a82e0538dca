/*
 * Decoder part of the ad renderer that publishes DecResult values as a stream and can be released.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererComponent;

import flows.Stream;

import org.jetbrains.annotations.NotNull;

public interface VastRenderDecoder extends DecComponent, AdRendererComponent {
    @NotNull
    Stream<DecResult> getResults();

    /**
     * Implementations are expected to stop the results stream and free resources when this is
     * called.
     */
    void release();
}
