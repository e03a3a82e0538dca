/*
 * Contract for driving an MRAID creative: show it, load script content, apply properties, pause,
 * resume, close and remove it. It also exposes the creative's MraidState values as a state stream.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.creative.mraid;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidProperties;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidState;

import flows.StateStream;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;

public interface MraidCreativeController {
    void show();

    /**
     * Callers must handle JSONException, which implementations may throw while handling the given
     * content.
     */
    void loadScript(@NotNull String content) throws JSONException;

    void applyProperties(boolean isShow, @NotNull MraidProperties properties);

    void pause();

    void resume();

    void close();

    @NotNull
    StateStream<MraidState.Value> getStateFlow();

    void remove();
}
