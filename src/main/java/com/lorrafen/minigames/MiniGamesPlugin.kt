/*
 * Bridges Unity and the mini-game screen. MiniGameShow is called from Unity and starts
 * MiniGameActivity from Unity's current activity with the URL and the alert texts as extras.
 * MiniGamesInit subscribes to callbackSubject, and callback pushes events into it. Each event is
 * turned into JSON and sent to the Unity object "MiniGamesReceiver". The subject is a
 * PublishSubject, so events sent before MiniGamesInit are lost, and each call to MiniGamesInit
 * adds another subscription.
 */
package com.lorrafen.minigames

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.unity3d.player.UnityPlayer
import minigame.MiniGameCallback
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONObject
import unitybridge.UnityMessenger as UnityThread
import unityplugin.UnitySchedulers
import java.util.HashMap

object MiniGamesPlugin {
    private val callbackSubject = PublishSubject.create<MiniGameCallback>()

    @JvmStatic
    fun MiniGameShow(url: String?, alertTitle: String, alertMessage: String, alertAction: String) {
        val cleanUrl = url ?: ""

        // Any Error or Exception from reading Unity's current activity leaves the context null,
        // and then nothing is launched.
        val safeContext: Context? = try {
            UnityPlayer.currentActivity
        } catch (error: Error) {
            null
        } catch (e: Exception) {
            null
        }

        safeContext?.let {
            val bundle = Bundle().apply {
                putString("URL", cleanUrl)
                putString("alertTitle", alertTitle)
                putString("alertMessage", alertMessage)
                putString("alertAction", alertAction)
            }
            val intentParams: (Intent) -> Unit = { intent -> intent.putExtras(bundle) }

            val intent = Intent(it, MiniGameActivity::class.java)
            intentParams(intent)
            it.startActivity(intent, null)
        }
    }

    @JvmStatic
    @SuppressLint("CheckResult", "LogNotTimber")
    fun MiniGamesInit() {
        // Turns the numeric state into the name Unity receives, for example 103 gives "completed";
        // codes outside 101 to 105 become "unknown".
        fun mapMiniGameCallbackStateToString(event: MiniGameCallback): String = when (event.state) {
            101 -> "started"
            102 -> "closed"
            103 -> "completed"
            104 -> "continued"
            105 -> "no_connection"
            else -> "unknown"
        }

        // distinctUntilChanged drops an event equal to the one before it, as MiniGameCallback's
        // equals judges, so two 105 events in a row send a single message.
        callbackSubject
            .observeOn(UnitySchedulers.scheduler)
            .distinctUntilChanged()
            .subscribeBy(
            onError = { error: Throwable ->
                Log.e(TAG_LOG, "Error received in stream $EVENT_NAME", error)
            },
            onNext = { event: MiniGameCallback ->
                val map = HashMap<String, Any>().apply {
                    // State 103 with score 40 gives a map with state "completed" and points 40.
                    put(STATE_KEY, mapMiniGameCallbackStateToString(event))
                    put(POINT_KEY, event.points)
                }

                val callbackJson = JSONObject(map as Map<*, *>).toString()

                UnityThread.handler?.post { UnityPlayer.UnitySendMessage(UNITY_RECEIVER, EVENT_NAME, callbackJson) }
            }
        )
    }

    /**
     * The score defaults to 0, so callback(105) sends points 0.
     */
    internal fun callback(state: Int, score: Int = 0) {
        callbackSubject.onNext(MiniGameCallback(state, score))
    }

    private const val EVENT_NAME = "EMiniGameCallback"
    private const val UNITY_RECEIVER = "MiniGamesReceiver"
    private const val STATE_KEY = "state"
    private const val POINT_KEY = "points"
    private const val TAG_LOG = "MiniGames"
}
