/*
 * Static entry points for a Unity game: fixed module identity strings, one-time bridge setup,
 * stream volume queries and status bar toggling. UnityInit stores the message handler in
 * UnityMessenger and may switch logging. The other calls read UnityPlayer.currentActivity and
 * treat any throwable from it as no activity; then they do nothing or return a fallback value.
 */
package com.lorrafen.modules.unity

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Handler
import android.view.WindowInsets
import android.view.WindowManager

import com.lorrafen.unity.JavaMessageHandler
import com.unity3d.player.UnityPlayer

import java.util.logging.Level

import kotlinx.coroutines.launch

import moduleslog.ModulesLogger

import org.json.JSONException

import scopes.MainThreadScope

import unitybridge.UnityMessenger
import unitybridge.UnityParams

object UnityPlugin {

    @JvmStatic
    fun GetModuleVersion(): String = "5.26.0"

    @JvmStatic
    fun GetModuleStream(): String = "streamB"

    @JvmStatic
    fun GetFeatures(): Array<String> = emptyArray()

    @JvmStatic
    fun UnityInit(params: String, handler: JavaMessageHandler) {
        val initParams = UnityParams.parse(params, "couldn't parse init params")

        // Logging changes only when "logs" is present; a value that getBoolean rejects, such as
        // "yes", turns logging off.
        if (initParams.has("logs")) {
            val json = initParams.json
            val logsEnabled = try {
                json.getBoolean("logs")
            } catch (e: JSONException) {
                json.toString()
                false
            }
            ModulesLogger.setLevel(if (logsEnabled) Level.ALL else Level.OFF)
        }

        UnityMessenger.messageHandler = handler
        // The no-argument Handler binds to the Looper of the thread that first calls UnityInit;
        // later calls keep that handler and replace only messageHandler.
        if (UnityMessenger.handler == null) {
            UnityMessenger.handler = Handler()
        }
    }

    @JvmStatic
    fun getStreamVolume(streamType: Int): Int {
        val activity = try {
            UnityPlayer.currentActivity
        } catch (t: Throwable) {
            null
        }

        // Returns -1 when no activity or audio service is available.
        val audioManager = activity
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        return audioManager?.getStreamVolume(streamType) ?: -1
    }

    @JvmStatic
    fun isStreamMute(streamType: Int): Boolean {
        val activity = try {
            UnityPlayer.currentActivity
        } catch (t: Throwable) {
            null
        }

        // false also stands for no activity being available.
        val audioManager = activity
            ?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        return audioManager
            ?.isStreamMute(streamType) ?: false
    }

    @JvmStatic
    fun HideStatusBar() {
        // Window changes are queued on MainThreadScope, so the call returns before the bar is
        // hidden.
        MainThreadScope.launch {
            val activity = try {
                UnityPlayer.currentActivity
            } catch (t: Throwable) {
                null
            }

            if (activity != null) {
                // API 30 and later use the insets controller; older versions set the fullscreen
                // window flag, which ShowStatusBar clears.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.hide(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }

    @JvmStatic
    fun ShowStatusBar() {
        MainThreadScope.launch {
            val activity = try {
                UnityPlayer.currentActivity
            } catch (t: Throwable) {
                null
            }

            if (activity != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    activity.window.insetsController?.show(WindowInsets.Type.statusBars())
                } else {
                    @Suppress("DEPRECATION")
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                }
            }
        }
    }
}
