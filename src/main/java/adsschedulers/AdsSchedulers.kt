package adsschedulers

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * Where the ads module's background work runs: one worker thread, in order.
 */
object AdsSchedulers {
    val worker: Scheduler = Schedulers.single()
}
