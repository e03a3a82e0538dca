package core

import android.os.SystemClock

import config.request.ServerTime

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The server's date, learnt from the modules API's answers and kept running on the device's
 * monotonic clock.
 */
class ServerDateProvider {

    private val dates = MutableSharedFlow<Long>(1, 1, BufferOverflow.DROP_OLDEST)

    /** Server time less elapsed realtime, once the server has answered. */
    @Volatile
    private var offset: Long? = null

    fun onServerDate(timestamp: Long) {
        offset = timestamp - SystemClock.elapsedRealtime()
        dates.tryEmit(timestamp)
    }

    fun serverDateFlow(): SharedFlow<Long> = dates

    /**
     * The server's time now, reliable once the server has answered; the device's time before.
     */
    fun getActualDate(): ServerTime = offset
        ?.let { ServerTime(SystemClock.elapsedRealtime() + it, true) }
        ?: ServerTime(System.currentTimeMillis(), false)
}
