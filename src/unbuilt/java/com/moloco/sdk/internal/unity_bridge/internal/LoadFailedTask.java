/*
 * Runnable that reports an ad load failure to a Unity load callback, passing the stored ad unit id
 * and the error rendered as text.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;

public final class LoadFailedTask implements Runnable {
  public final MolocoUnityLoadCallback callback;

  public final String adUnitId;

  public final MolocoAdError.AdCreateError error;

  public LoadFailedTask(MolocoUnityLoadCallback callback, String adUnitId,
                        MolocoAdError.AdCreateError error) {
    this.callback = callback;
    this.adUnitId = adUnitId;
    this.error = error;
  }

  @Override
  public final void run() {
    // The error is turned into text with toString only when run executes, so the message reflects
    // the error object at that moment.
    String errorMessage = this.error.toString();
    this.callback.onAdLoadFailed(this.adUnitId, errorMessage);
  }
}
