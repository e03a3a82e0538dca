/*
 * Keeps interstitial ads in an a80.a_2 typed by String keys and InterstitialAd values, and offers
 * a helper that builds a Handler bound to the calling thread's Looper.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.os.Handler;
import android.os.Looper;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.publisher.InterstitialAd;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class UnityInterstitialRegistry {
  @NotNull
  public final a80.a_2<String, InterstitialAd> interstitialAds = new a80.a_2<>();

  public static Handler createHandler() {
    // Looper.myLooper returns null on a thread that never called Looper.prepare, so the check
    // throws an IllegalStateException naming that thread instead of creating a Handler.
    Looper looper = Looper.myLooper();
    if (looper == null)
      throw new IllegalStateException(
              "Can't create handler inside thread " + Thread.currentThread()
                      + " that has not called Looper.prepare()");
    return new Handler(looper);
  }
}
