/*
 * Declares one suspend-style download of a URL into a file. It completes with a
 * MediaDownloadResult or throws MediaDownloadException.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import java.io.File;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediaFileDownloader {
    @Nullable
    Object downloadMediaFile(@NotNull String url, @NotNull File file, @NotNull Continuation<? super MediaCaching.MediaDownloadResult> continuation) throws MediaDownloadException;
}
