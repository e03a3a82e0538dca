/*
 * Wires the lifecycle trackers once from the Application and hands them out through the
 * LifecycleApi methods. init must run before any getter, because every tracker field is lateinit
 * and reading one earlier throws UninitializedPropertyAccessException. It builds the activity
 * tracker, then the application and session trackers on top of it, then the session-ns tracker
 * from a shared SessionConfig and SessionStorage. Finally it feeds each state of the newest
 * session through ProcessSessionStateAction to the heartbeat.
 */
package yn

import android.app.Application

import attribution.AdjustAttributionProvider

import analytics.AnalyticsProvider

import com.lorrafen.lifecycle.activity.ActivityTracker
import com.lorrafen.lifecycle.app.ApplicationTracker
import com.lorrafen.lifecycle.app.ApplicationTrackerImpl
import com.lorrafen.lifecycle.session.SessionTracker
import com.lorrafen.lifecycle.session.SessionTrackerImpl

import identity.Identifier

import scopes.adjustSyncScope

import session.SessionConfig

import tracking.EventTracker

import valrivik.HeartbeatSessionTracker
import valrivik.NewSessionTracker
import valrivik.ProcessSessionStateAction
import valrivik.SessionStorage

/**
 * The application's lifecycle: built by ModulesLauncher from the Application before any activity
 * starts, read by the modules through [get].
 */
object Lifecycle : LifecycleApi {

    /** The app's activities: which one is started. */
    lateinit var activityTracker: ActivityTracker
        /**
         * Only init assigns it, and other code only reads it.
         */
        private set

    private lateinit var applicationTracker: ApplicationTracker
    private lateinit var sessions: SessionTrackerImpl
    private lateinit var sessionsNs: valrivik.SessionTracker

    @JvmStatic
    fun get(): LifecycleApi = this

    @JvmStatic
    fun init(application: Application) {
        // Built first, because the application and session trackers both take it.
        activityTracker = ActivityTracker(application)
        applicationTracker = ApplicationTrackerImpl(application, activityTracker)
        sessions = SessionTrackerImpl(application, activityTracker)

        val config = SessionConfig(sessions)
        // This one storage instance is shared by the heartbeat and the session-ns tracker.
        val storage = SessionStorage(application)
        val heartbeat = HeartbeatSessionTracker(config, storage)
        val events = EventTracker { event -> AnalyticsProvider.instance.logger().send(event) }
        sessionsNs = NewSessionTracker(
            config,
            heartbeat,
            AdjustAttributionProvider(Identifier.create(), adjustSyncScope),
            storage,
            events
        )
        // Each session state reaches the heartbeat, which tells the session-ns tracker.
        val processState = ProcessSessionStateAction(heartbeat)
        // switchMap follows only the newest session, so a new session drops the previous one's
        // state stream. The returned Disposable is discarded, so the subscription lasts for the
        // life of the process.
        sessions.asObservable()
            .switchMap { session -> session.asObservable() }
            .subscribe { state ->
                processState.sessionState = state
                // The state is set on the shared action before it is invoked, so the action reads
                // the value that was just assigned.
                processState()
            }
    }

    override fun appStateApi(): ApplicationTracker = applicationTracker

    override fun sessionTracker(): SessionTracker = sessions

    /**
     * Returns the same instance as sessionTracker.
     */
    override fun sessionApi(): SessionTracker = sessions

    override fun sessionNsApi(): valrivik.SessionTracker = sessionsNs
}
