/*
 * Listens for the app's task being removed. If the session tracker reports no current activity, it
 * drops pending handler messages with one code and puts the session into the stopped state. It is
 * started and stopped through the companion helpers, cannot be bound, and asks the system not to
 * recreate it after its process is killed.
 */
package com.lorrafen.lifecycle.session

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.logging.Level
import jo.DebugLoggers
import yn.Lifecycle

/**
 * Used to detect app close event and send force stop message to the session.
 */
class SessionService : Service() {

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startId: Int
    ): Int = START_NOT_STICKY

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Only a SessionTrackerImpl is acted on; any other session API implementation makes this a
     * no-op.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        val sessionApi = Lifecycle.get().sessionApi()

        if (sessionApi is SessionTrackerImpl) {
            // A non-null current() counts as the app still being active, so the session is left as
            // it is.
            if (sessionApi.tracker.current() != null) {
                val log = DebugLoggers.log
                if (log.enabled) {
                    log.logger.log(Level.FINE, "[Session] Force stop skipped, app is active")
                }
            } else {
                val log = DebugLoggers.log
                if (log.enabled) {
                    log.logger.log(Level.INFO, "[Session] Force stop")
                }

                sessionApi.handler.removeMessages(100500)
                // 104 is the stopped state
                sessionApi.setState(104)
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun startService(context: Context) {
            context.startService(Intent(context, SessionService::class.java))
        }

        @JvmStatic
        fun stopService(context: Context) {
            context.stopService(Intent(context, SessionService::class.java))
        }
    }
}
