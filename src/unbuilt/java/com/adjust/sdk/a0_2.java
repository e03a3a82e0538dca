/*
 * Runnable that dispatches on b: 0 forwards d and c to ActivityHandler.U, and any other value
 * applies a PlaybackInfoUpdate (d) to a PlayerImpl (c). The player branch subtracts the update's
 * acknowledgements from the player's pending count and keeps discontinuity and play-when-ready
 * reasons on the player between updates. Only when the count reaches zero does it copy the child
 * timelines into the source holders and publish the new PlaybackInfo through updatePlaybackInfo.
 */
package com.adjust.sdk;

import checks.Assertions;

import java.util.Arrays;
import java.util.List;

import media.MediaPeriodId;

import player.PlaybackInfo;
import player.PlayerImpl;
import player.PlayerInternal;
import player.PlaylistTimeline;
import player.Timeline;

public final class a0_2 implements Runnable {
    public final int b;
    public final Object c, d;
    public a0_2(int b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.U((AdjustThirdPartySharing) d, (ActivityHandler) c); break;
            default: {
                PlayerImpl this0 = (PlayerImpl) c;
                PlayerInternal.PlaybackInfoUpdate playbackInfo = (PlayerInternal.PlaybackInfoUpdate) d;
                // With 2 operations pending and an update that acknowledges 1, the count drops to
                // 1, so this update only records flags.
                this0.pendingOperationAcks = this0.pendingOperationAcks - playbackInfo.operationAcks;
                // Flags stored here last until a zero-count update consumes them, so an earlier
                // discontinuity is not lost.
                if (playbackInfo.positionDiscontinuity) {
                    this0.pendingDiscontinuityReason = playbackInfo.discontinuityReason;
                    this0.pendingDiscontinuity = true;
                }
                if (playbackInfo.hasPlayWhenReadyChangeReason) this0.pendingPlayWhenReadyChangeReason = playbackInfo.playWhenReadyChangeReason;
                if (this0.pendingOperationAcks == 0) {
                    Timeline timeline = playbackInfo.playbackInfo.timeline;
                    // Masking values set against the old timeline no longer apply once that
                    // timeline has become empty.
                    if (!this0.playbackInfo.timeline.isEmpty() && timeline.isEmpty()) {
                        this0.maskingWindowIndex = -1;
                        this0.maskingWindowPositionMs = 0L;
                    }
                    if (!timeline.isEmpty()) {
                        List list = Arrays.asList(((PlaylistTimeline) timeline).timelines);
                        // Child timelines are given to the holders by index, so the two counts
                        // must match or the state check fails.
                        Assertions.checkState(list.size() == this0.sourceHolders.size());
                        for (int i = 0; i < list.size(); i++) {
                            ((PlayerImpl.SourceHolder) this0.sourceHolders.get(i)).timeline = (Timeline) list.get(i);
                        }
                    }
                    boolean positionDiscontinuity = false;
                    // This value, Long.MIN_VALUE + 1, stays the reported position when no
                    // discontinuity position is computed.
                    long positionDiscontinuityPositionMs = -9223372036854775807L;
                    boolean hasSecondOrLater = false;
                    if (this0.pendingDiscontinuity) {
                        // A pending discontinuity is reported only if the period changed or the
                        // new position differs from the old start position.
                        if (!playbackInfo.playbackInfo.periodId.equals(this0.playbackInfo.periodId) || playbackInfo.playbackInfo.positionUs != this0.playbackInfo.startPositionUs) {
                            hasSecondOrLater = true;
                        }
                        if (hasSecondOrLater) {
                            // Ads and empty timelines use the period position as it is. Otherwise
                            // the period's offset in its window is added, so 5,000,000 plus
                            // 1,000,000 gives 6,000,000.
                            if (timeline.isEmpty() || playbackInfo.playbackInfo.periodId.isAd()) {
                                positionDiscontinuityPositionMs = playbackInfo.playbackInfo.positionUs;
                            } else {
                                PlaybackInfo periodInfo = playbackInfo.playbackInfo;
                                MediaPeriodId periodId = periodInfo.periodId;
                                long positionUs = periodInfo.positionUs;
                                Timeline.Period period = this0.period;
                                timeline.getPeriodByUid(periodId.periodUid, period);
                                positionDiscontinuityPositionMs = positionUs + period.positionInWindowUs;
                            }
                        }
                    } else {
                        hasSecondOrLater = false;
                        positionDiscontinuityPositionMs = -9223372036854775807L;
                    }
                    this0.pendingDiscontinuity = false;
                    this0.updatePlaybackInfo(playbackInfo.playbackInfo, 1, this0.pendingPlayWhenReadyChangeReason, positionDiscontinuity, hasSecondOrLater, this0.pendingDiscontinuityReason, positionDiscontinuityPositionMs, -1, false);
                }
            }
        }
    }
}
