package unityevents

import com.ironsource.UnityMessageTask

import org.json.JSONObject

import unitybridge.UnityMessenger

/**
 * Tells the game what happened to the cross-promo: ELanviTecCallbackChanged with {"state": event}
 * (the names of com.lorrafen.lanvitec.unity.Constants), on the Unity handler; dropped while no
 * handler is set.
 */
fun sendEvent(event: String) {
    val data = JSONObject().put("state", event).toString()
    UnityMessenger.handler?.post(UnityMessageTask(1, "ELanviTecCallbackChanged", data))
}
