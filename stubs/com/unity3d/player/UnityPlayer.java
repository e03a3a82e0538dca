// Stand-in for Unity's com.unity3d.player.UnityPlayer (the host engine, not rebuilt here):
// only the members the modules call. The game's activity and its receiver of messages are set by
// whoever plays Unity's part.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    public static Activity currentActivity;

    /** The game's side: what a message to one of its objects reaches. */
    public interface Game {
        void onMessage(String gameObject, String methodName, String message);
    }

    public static Game game;

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        if (game != null) {
            game.onMessage(gameObject, methodName, message);
        } else {
            System.out.println("UnitySendMessage " + gameObject + "." + methodName + " " + message);
        }
    }
}
