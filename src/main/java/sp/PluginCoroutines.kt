package sp

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.android.asCoroutineDispatcher

import unitybridge.UnityMessenger

object PluginCoroutines {

    /**
     * The Unity thread's context once UnityInit has run; until then the scope's own.
     */
    val context: CoroutineContext
        get() = UnityMessenger.handler?.asCoroutineDispatcher() ?: EmptyCoroutineContext
}
