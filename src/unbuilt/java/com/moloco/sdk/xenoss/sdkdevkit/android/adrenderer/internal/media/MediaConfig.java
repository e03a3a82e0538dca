/*
 * Immutable value holding four media settings: chunk size, a streaming flag, a minimum playable
 * duration in seconds used on timeout, and a disk cache cleanup limit. It has the Kotlin
 * data-class shape. componentN accessors support destructuring, copy and copy$default make partial
 * copies, and equals, hashCode and toString are value-based over all four fields.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class MediaConfig {
    public static final int $stable = 0;
    public final int chunkSize;
    public final boolean isStreamingEnabled;
    public final double minStreamingPlayableDurationOnTimeoutSecs;
    public final int mediaCacheDiskCleanUpLimit;

    /**
     * Backs copy with default arguments. Each set bit in mask means that argument was omitted, so
     * the existing field is kept. Bit 1 is chunkSize, 2 is isStreamingEnabled, 4 is the duration
     * and 8 is the cleanup limit. For example, mask 5 keeps chunkSize and the duration but takes
     * the passed flag and limit. marker is not read.
     */
    public static MediaConfig copy$default(MediaConfig mediaConfig, int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs, int mediaCacheDiskCleanUpLimit, int mask, Object marker) {
        int newChunkSize = chunkSize;
        boolean newIsStreamingEnabled = isStreamingEnabled;
        double newMinStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
        int newMediaCacheDiskCleanUpLimit = mediaCacheDiskCleanUpLimit;
        if ((mask & 1) != 0) {
            newChunkSize = mediaConfig.chunkSize;
        }
        if ((mask & 2) != 0) {
            newIsStreamingEnabled = mediaConfig.isStreamingEnabled;
        }
        if ((mask & 4) != 0) {
            newMinStreamingPlayableDurationOnTimeoutSecs = mediaConfig.minStreamingPlayableDurationOnTimeoutSecs;
        }
        if ((mask & 8) != 0) {
            newMediaCacheDiskCleanUpLimit = mediaConfig.mediaCacheDiskCleanUpLimit;
        }
        return mediaConfig.copy(newChunkSize, newIsStreamingEnabled, newMinStreamingPlayableDurationOnTimeoutSecs, newMediaCacheDiskCleanUpLimit);
    }

    /**
     * Positional accessors in constructor order, used for destructuring.
     */
    public final int component1() {
        return this.chunkSize;
    }

    public final boolean component2() {
        return this.isStreamingEnabled;
    }

    public final double component3() {
        return this.minStreamingPlayableDurationOnTimeoutSecs;
    }

    public final int component4() {
        return this.mediaCacheDiskCleanUpLimit;
    }

    @NotNull
    public final MediaConfig copy(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs, int mediaCacheDiskCleanUpLimit) {
        MediaConfig mediaConfig = new MediaConfig(chunkSize, isStreamingEnabled, minStreamingPlayableDurationOnTimeoutSecs, mediaCacheDiskCleanUpLimit);
        return mediaConfig;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        boolean equal;
        // Identity returns true at once. Null and other types are unequal, because instanceof is
        // false for them.
        if (this == other) {
            equal = true;
        } else if (!(other instanceof MediaConfig)) {
            equal = false;
        } else {
            MediaConfig mediaConfig = (MediaConfig) other;
            if (this.chunkSize != mediaConfig.chunkSize) {
                equal = false;
            } else if (this.isStreamingEnabled != mediaConfig.isStreamingEnabled) {
                equal = false;
            } else {
                // Double.compare is used instead of ==, so two NaN durations count as equal while
                // 0.0 and -0.0 do not.
                equal = Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, mediaConfig.minStreamingPlayableDurationOnTimeoutSecs) != 0 ? false : this.mediaCacheDiskCleanUpLimit == mediaConfig.mediaCacheDiskCleanUpLimit;
            }
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // Starts from chunkSize's hash times 31. It passes that value, with 31 and each further
        // field in order, through the helpers, then adds the cleanup limit's hash.
        return androidx.collection.g_2.a(androidx.compose.animation.m.b(Integer.hashCode(this.chunkSize) * 31, 31, this.isStreamingEnabled), 31, this.minStreamingPlayableDurationOnTimeoutSecs) + Integer.hashCode(this.mediaCacheDiskCleanUpLimit);
    }

    @Override
    @NotNull
    public String toString() {
        // Names every field, for example MediaConfig(chunkSize=1024, isStreamingEnabled=true,
        // minStreamingPlayableDurationOnTimeoutSecs=2.0, mediaCacheDiskCleanUpLimit=10).
        StringBuilder sb = new StringBuilder();
        sb.append("MediaConfig(chunkSize=");
        sb.append(this.chunkSize);
        sb.append(", isStreamingEnabled=");
        sb.append(this.isStreamingEnabled);
        sb.append(", minStreamingPlayableDurationOnTimeoutSecs=");
        sb.append(this.minStreamingPlayableDurationOnTimeoutSecs);
        sb.append(", mediaCacheDiskCleanUpLimit=");
        sb.append(this.mediaCacheDiskCleanUpLimit);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Stores the values as given with no range checks, so zero or negative sizes, durations and
     * limits are accepted.
     */
    public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs, int mediaCacheDiskCleanUpLimit) {
        this.chunkSize = chunkSize;
        this.isStreamingEnabled = isStreamingEnabled;
        this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
        this.mediaCacheDiskCleanUpLimit = mediaCacheDiskCleanUpLimit;
    }

    /**
     * Named getters return the same fields as component1 to component4.
     */
    public final int getChunkSize() {
        return this.chunkSize;
    }

    public final boolean isStreamingEnabled() {
        return this.isStreamingEnabled;
    }

    public final double getMinStreamingPlayableDurationOnTimeoutSecs() {
        return this.minStreamingPlayableDurationOnTimeoutSecs;
    }

    public final int getMediaCacheDiskCleanUpLimit() {
        return this.mediaCacheDiskCleanUpLimit;
    }
}
