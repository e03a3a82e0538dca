package plugin

import com.facebook.AccessToken
import com.unity3d.player.UnityPlayer

import login.AccessTokenMapper

import org.json.JSONObject

import unitybridge.UnityMessenger

/** Where a result goes: the game, with its value, or with the error's message. */
class ResultCallback<T : Any>(
    private val finished: String,
    private val failed: String,
    private val toJson: (T) -> String,
) {
    fun onSuccess(value: T) = UnityPlayer.UnitySendMessage(UnityMessenger.OBJECT_NAME, finished, toJson(value))

    fun onError(error: Throwable) = UnityPlayer.UnitySendMessage(
        UnityMessenger.OBJECT_NAME, failed, JSONObject().put("error", error.message ?: error.toString()).toString()
    )
}

/** The Facebook sign-in's messages to the game (the names are this build's own). */
object ResultCallbacks {
    val onLogin = ResultCallback<AccessToken>("EFLoginFinished", "EFLoginFailed") { AccessTokenMapper.INSTANCE.apply(it) }
    val onRefreshToken = ResultCallback<String>("EFRefreshTokenFinished", "EFRefreshTokenFailed") { it }
    val onUserData = ResultCallback<String>("EFUserDataFinished", "EFUserDataFailed") { it }
}
