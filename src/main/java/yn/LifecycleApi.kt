package yn

import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.session.SessionTracker

interface LifecycleApi {

    /** Application state: 100 background, 101 foreground. */
    fun appStateApi(): ApplicationTracker

    /** Sessions: 101 started, 102 may stop, 103 merged, 104 stopped. */
    fun sessionTracker(): SessionTracker

    /** The same tracker, for the session service's force stop. */
    fun sessionApi(): SessionTracker

    /** Session-ns, the session id synced with Adjust. */
    fun sessionNsApi(): valrivik.SessionTracker
}
