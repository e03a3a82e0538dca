/*
 * Builds a JSON object with chained put calls and sends it as a string through UnitySendMessage to
 * a named game object, using the message name as the method.
 */
package com.lorrafen.unity;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message to one of the game's objects: the method [name] called with a JSON object.
 */
public class UnityMessage {

    @NonNull
    private final String mName;
    @NonNull
    private final JSONObject mData = new JSONObject();

    public UnityMessage(@NonNull String name) {
        mName = name;
    }

    @NonNull
    public UnityMessage put(@NonNull String key, Object value) {
        try {
            mData.put(key, value);
        } catch (JSONException e) {
            // A failed put is logged and skipped, and the builder is still returned so the chain
            // goes on.
            UnityLog.e("Unable to put " + key, e);
        }
        return this;
    }

    public void send(@NonNull String unityObject) {
        UnityLog.d("Send %s to %s: %s", mName, unityObject, mData);
        UnityPlayer.UnitySendMessage(unityObject, mName, mData.toString());
    }
}
