package unitybridge

import android.os.Handler

import com.lorrafen.unity.JavaMessageHandler

/**
 * Where module messages to the game go: the game's handler, and the Unity thread they are posted on.
 */
object UnityMessenger {

    const val OBJECT_NAME = "ModulesReceiver"

    @JvmField
    @Volatile
    var messageHandler: JavaMessageHandler? = null

    /**
     * The Handler of the thread that first called UnityInit. Every sender posts through it.
     */
    @JvmField
    @Volatile
    var handler: Handler? = null
}
