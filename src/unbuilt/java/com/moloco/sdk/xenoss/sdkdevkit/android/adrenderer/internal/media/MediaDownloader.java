/*
 * Contract for downloading media from a URL into a file under a key, with an optional stream
 * listener for progress. It also checks whether a file is already cached and whether it is valid.
 * Results arrive through a Continuation as a MediaDownloadResult.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.MediaStreamListener;

import java.io.File;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MediaDownloader {

    final class DefaultImpls {
        /**
         * Backs a Kotlin call that leaves out default arguments. A non-null marker signals a super
         * call, which is rejected with UnsupportedOperationException. Otherwise bit 8 of mask
         * marks the listener as omitted, so it becomes null before the call is forwarded.
         */
        public static Object downloadMedia$default(MediaDownloader mediaDownloader, String url, File file, String key, MediaStreamListener mediaStreamListener, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: downloadMedia");
            } else if ((mask & 8) != 0) {
                mediaStreamListener = null;
            }
            return mediaDownloader.downloadMedia(url, file, key, mediaStreamListener, continuation);
        }
    }

    @Nullable
    Object downloadMedia(@NotNull String url, @NotNull File file, @NotNull String key, @Nullable MediaStreamListener mediaStreamListener, @NotNull Continuation<? super MediaCaching.MediaDownloadResult> continuation);

    boolean isMediaCached(@NotNull File file);

    boolean isMediaValid(@NotNull File file);
}
