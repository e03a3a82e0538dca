/*
 * Wraps one deferred callback as a Runnable: the constructor stores a target, a string argument
 * and a type code, and run picks which call to make from that code.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.content.Context;

import com.ironsource.adapters.custom.levelplayinmobi.LevelPlayInMobiCustomAdapter;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;

public final class UnityCallbackRunnable implements Runnable {
    public final int callbackType;
    public final Object callbackTarget;
    public final String callbackArgument;

    public UnityCallbackRunnable(Object callbackTarget, String callbackArgument, int callbackType) {
        this.callbackType = callbackType;
        this.callbackTarget = callbackTarget;
        this.callbackArgument = callbackArgument;
    }

    @Override
    public final void run() {
        // Type 0 casts the target to MolocoUnityShowCallback, and any other code casts it to
        // Context. A target of the wrong class for its code throws ClassCastException only when
        // run executes.
        switch (this.callbackType) {
            case 0:
                UnityCallbackHandler.dispatchShow((MolocoUnityShowCallback) this.callbackTarget, this.callbackArgument);
                break;
            default:
                Context context = (Context) this.callbackTarget;

                LevelPlayInMobiCustomAdapter.a(context, this.callbackArgument);
                break;
        }
    }
}
