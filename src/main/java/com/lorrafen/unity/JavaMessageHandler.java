package com.lorrafen.unity;

/**
 * The game's receiver of module messages: the C# side implements it with an AndroidJavaProxy and
 * hands it to UnityPlugin.UnityInit.
 */
public interface JavaMessageHandler {

    void onMessage(String eventName, String json);
}
