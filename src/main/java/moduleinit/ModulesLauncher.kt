package moduleinit

import android.content.Context

import context.ContextHolder

/**
 * Starts every module once, in dependency order, when ModulesInitializer is created.
 */
object ModulesLauncher {

    @Volatile
    var contextHolder: ContextHolder? = null
        private set

    @JvmStatic
    @Synchronized
    fun initialize(context: Context) {
        if (contextHolder != null) {
            return
        }
        contextHolder = ContextHolder(context.applicationContext)
    }
}
