/*
 * Subscription helpers that turn optional Kotlin callbacks into the consumer types the subscribe
 * calls take. Each helper compares every callback by reference with the no-op defaults. A default
 * is replaced by a shared object from o80.a_2 rather than wrapped, so ConsumerAdapter or
 * InvokeAction is created only for callbacks the caller supplied.
 */
package rx.subscribe

import q80.f
import q80.g_2
import q80.h

internal val defaultOnNext = EmptyNextConsumer

internal val defaultOnError = EmptyErrorConsumer

internal val defaultOnComplete = EmptyCompleteAction

internal fun i80.a_2.subscribeCompletable(
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
): k80.b_2 =
    if (onError === defaultOnError && onComplete === defaultOnComplete) {
        h().also { b(it) }
    } else if (onError === defaultOnError) {
        val onCompleteConsumer = InvokeAction(onComplete)
        f(onCompleteConsumer).also { b(it) }
    } else {
        val onCompleteConsumer: m80.a_2 =
            if (onComplete === defaultOnComplete) o80.a_2.c else InvokeAction(onComplete)
        val onErrorConsumer = ConsumerAdapter(onError)
        f(onErrorConsumer, onCompleteConsumer).also { b(it) }
    }

internal fun <T : Any> i80.m<T>.subscribeWithHandlers(
    onError: (Throwable) -> Unit = defaultOnError,
    onSuccess: (T) -> Unit = defaultOnNext
): g_2<T> {
    // For example, passing only onError leaves onSuccess at defaultOnNext, so o80.a_2.d is paired
    // with a ConsumerAdapter around onError.
    val onSuccessConsumer: m80.e_2<in T> =
        if (onSuccess === defaultOnNext) o80.a_2.d else ConsumerAdapter(onSuccess)
    val onErrorConsumer: m80.e_2<in Throwable> =
        if (onError === defaultOnError) o80.a_2.e else ConsumerAdapter(onError)
    // The created g_2 is passed to a and then returned to the caller.
    return g_2(onSuccessConsumer, onErrorConsumer).also { a(it) }
}

internal fun <T : Any> i80.h<T>.subscribeBy(
    onError: (Throwable) -> Unit = defaultOnError,
    onComplete: () -> Unit = defaultOnComplete,
    onNext: (T) -> Unit = defaultOnNext
) {
    val onSuccessConsumer: m80.e_2<in T> = if (onNext === defaultOnNext) o80.a_2.d else ConsumerAdapter(onNext)
    val onErrorConsumer: m80.e_2<in Throwable> = if (onError === defaultOnError) o80.a_2.e else ConsumerAdapter(onError)
    val onCompleteConsumer: m80.a_2 =
        if (onComplete === defaultOnComplete) o80.a_2.c else InvokeAction(onComplete)
    // Unlike the other helpers, this one returns Unit, so the caller gets no subscription object
    // back.
    l(onSuccessConsumer, onErrorConsumer, onCompleteConsumer)
}
