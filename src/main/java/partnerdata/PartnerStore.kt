package partnerdata

import eventlog.EventLogger
import io.reactivex.Single
import moduleinit.ModulesLauncher
import params.AnalyticsParam

/** The ad partners: the vendor list's vendors, by name, in the list's order. */
class PartnerStore(private val params: AnalyticsParam, private val events: EventLogger) {
    fun partners(): Single<List<String>> =
        ModulesLauncher.vendorListProvider?.fetchVendorList(useCache = true, allowFallback = true)?.map { list -> list.vendors.map { it.name } }
            ?: Single.just(emptyList())
}
