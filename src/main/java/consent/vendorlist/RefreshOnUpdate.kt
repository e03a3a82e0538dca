package consent.vendorlist

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Runs a refresh for each trigger. A failed refresh is logged by the task and does not end the
 * triggers.
 */
internal class RefreshOnUpdate(private val provider: VendorListProviderImpl) : Function<Any, CompletableSource> {

    override fun apply(trigger: Any): CompletableSource =
        Completable.defer(VendorListRefreshTask(provider, false)).onErrorComplete()
}
