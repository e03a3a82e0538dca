package moduleinit

import android.content.Context

import context.ContextHolder

/**
 * Starts the modules, in dependency order, when ModulesInitializer is created.
 */
object ModulesLauncher {

    @Volatile
    var contextHolder: ContextHolder? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        contextHolder = ContextHolder(context.applicationContext)
    }
}
