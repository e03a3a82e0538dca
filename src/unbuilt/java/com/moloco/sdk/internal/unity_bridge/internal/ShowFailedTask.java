/*
 * Runnable that reports a failed show to a Unity show callback.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;

public final class ShowFailedTask implements Runnable {
  public final MolocoUnityShowCallback callback;

  public final MolocoAdError error;

  public ShowFailedTask(MolocoUnityShowCallback callback, MolocoAdError error) {
    this.callback = callback;
    this.error = error;
  }

  @Override
  public final void run() {
    // Unlike LoadFailedTask, the ad unit id comes from the error itself rather than from a
    // separate field, and the message is the error's toString.
    String adUnitId = this.error.getAdUnitId();
    String errorMessage = this.error.toString();
    this.callback.onAdShowFailed(adUnitId, errorMessage);
  }
}
