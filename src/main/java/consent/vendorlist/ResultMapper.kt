package consent.vendorlist

import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Adapts [TimeoutFallback] to an Rx error mapper.
 */
internal class ResultMapper(
    private val handler: TimeoutFallback
) : Function<Throwable, CompletableSource> {

    /**
     * Lets onErrorResumeNext use TimeoutFallback for every error type.
     */
    override fun apply(it: Throwable): CompletableSource {
        return handler(it)
    }
}
