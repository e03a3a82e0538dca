package firebaseinit

import kotlinx.coroutines.CompletableDeferred

/**
 * Firebase's start: what needs an initialized Firebase app waits for [initialized].
 */
object FirebaseInit {

    /** Completed by ModulesLauncher: Firebase initializes itself before the modules start. */
    val initialized = CompletableDeferred<Unit>()
}
