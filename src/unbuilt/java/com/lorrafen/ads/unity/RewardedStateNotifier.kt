/*
 * Posts EARewardedStateChanged to the Unity handler with a JSON object payload holding one "state"
 * key set to the given name, for example {"state":"completed"}; nothing is sent while the handler
 * is null.
 */
package com.lorrafen.ads.unity

import com.applovin.impl.sdk.p1_2
import org.json.JSONObject
import java.util.HashMap
import plugin.UnityBridge

internal class RewardedStateNotifier(
    private val state: String
) {
    fun run() {
        UnityBridge.handler?.post(
            p1_2(
                2,
                "EARewardedStateChanged",
                JSONObject(
                    HashMap<String, String>().apply {
                        put("state", state)
                    }
                ).toString()
            )
        )
    }
}
