// Stand-in for Unity's com.unity3d.player.UnityPlayer (the host engine, not rebuilt here):
// only the members the modules call. The game's activity is set by whoever plays Unity's part.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + " " + message);
    }
}
