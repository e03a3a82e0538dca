/*
 * Runnable that reports a click to a Unity show callback, using the ad unit id read from the ad
 * when run executes rather than at construction.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAd;

public final class ClickTask implements Runnable {
  public final MolocoUnityShowCallback callback;

  public final MolocoAd ad;

  public ClickTask(MolocoUnityShowCallback callback, MolocoAd ad) {
    this.callback = callback;
    this.ad = ad;
  }

  @Override
  public final void run() {
    String adUnit = this.ad.getAdUnitId();
    callback.onAdClicked(adUnit);
  }
}
