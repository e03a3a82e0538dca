package cache

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The vendor list refresh in progress: the caller that sets [isRunning] runs it and calls
 * [complete] when it ends; the others wait for that.
 */
class VendorListCache {

    val isRunning = AtomicBoolean(false)

    private val completed = PublishSubject.create<Unit>()

    /** The refresh has ended, saved or failed. */
    fun complete() {
        isRunning.set(false)
        completed.onNext(Unit)
    }

    /** Completes once no refresh is running (at once if none is). */
    fun awaitCompletion(): Completable =
        Observable.merge(completed, Observable.just(Unit))
            .filter { !isRunning.get() }
            .firstElement()
            .ignoreElement()

    /** Completes once the list on file is the last refresh's. */
    fun sync(): Completable = awaitCompletion()
}
