package com.moloco.sdk.internal.unity_bridge.internal;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.smaato.sdk.ng.network.NGSDKHttpClient;

/**
 * One Runnable serves two unrelated jobs, chosen by type. If target and payload don't match the
 * casts for that type, run throws ClassCastException.
 */
public final class ShowCallbackTask implements Runnable {
  public final int type;

  public final Object target;

  public final Object payload;

  public ShowCallbackTask(int type, Object target, Object payload) {
    this.type = type;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    // Type 0 reports a show failure for an ad unit; any other type forwards to the HTTP client listener.
    switch (this.type) {
      // payload must be the ad unit id String. The failure message is always the same text.
      case 0:
        ((MolocoUnityShowCallback)this.target).onAdShowFailed((String) this.payload,
                "Ad cannot be shown as it was not loaded");
        break;
      // Every non-zero type takes this branch, so target must be an NGSDKHttpClient.Listener and
      // payload an NGSDKHttpClient.a_2.
      default:
        NGSDKHttpClient.d((NGSDKHttpClient.Listener)this.target, (NGSDKHttpClient.a_2) this.payload);
    }
  }
}
