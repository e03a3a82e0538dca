package extensions

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

import plugin.ResultCallback

/** Hands the result, or the error, to [callbacks]; what they throw goes to [errorHandler]. */
fun <T : Any> Single<T>.subscribeSafely(errorHandler: (Throwable) -> Unit, callbacks: ResultCallback<T>): Disposable =
    subscribe(
        { value -> runCatching { callbacks.onSuccess(value) }.onFailure(errorHandler) },
        { error -> runCatching { callbacks.onError(error) }.onFailure(errorHandler) }
    )
