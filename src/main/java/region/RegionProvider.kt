package region

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import log.ConsentLog
import org.json.JSONObject
import regionstore.RegionStore
import sync.ConsentServer

/**
 * The player's region: kept in [store], asked of the consent server's "applies" while requests
 * are enabled.
 */
class RegionProvider(private val store: RegionStore, private val server: ConsentServer) {

    @Volatile
    var enabled = true

    private val changes = BehaviorSubject.createDefault(store.region)
    private val state = MutableStateFlow(store.region)

    /** The region now, then each change. */
    val regionChanges: Observable<Region> = changes
    val regionFlow: StateFlow<Region> = state

    var region: Region
        get() = store.region
        set(value) {
            store.region = value
            state.value = value
            changes.onNext(value)
        }

    /** The vendor list version the server names (-1: none yet), and its specification version. */
    val serverVersion: ServerVersion get() = store.vendorListVersion
    val vendorListSpecificationVersion: ServerVersion get() = store.vendorListSpecificationVersion

    /** The saved vendor list must be at least this version. */
    fun requiredVendorListVersion(): Int = serverVersion.get()

    /** The version to ask the server for (`?v=`; none named: its current one). */
    fun latestVendorListVersion(): Int = serverVersion.get()

    var source: RegionSource
        get() = store.source
        set(value) {
            store.source = value
        }

    /** Asks the server; its region becomes the player's. */
    fun checkApplies(): Single<Result<RegionResponse>> = Single.fromCallable {
        runCatching {
            check(enabled) { "Region requests are disabled" }
            val json = JSONObject(server.post(APPLIES, "{}"))
            val response = RegionResponse(
                region = Region.parse(json.optString("region")),
                gdprReset = json.optBoolean("gdpr_reset"),
                optInReset = json.optBoolean("opt_in_reset"),
                agateData = json.optString("agate").takeIf { json.has("agate") },
            )
            if (json.has("vendor_list_version")) serverVersion.set(json.getInt("vendor_list_version"))
            if (json.has("vendor_list_spec_version")) vendorListSpecificationVersion.set(json.getInt("vendor_list_spec_version"))
            ConsentLog.config("[RegionProvider] applies: ${response.region}")
            source = RegionSource.SERVER
            region = response.region
            response
        }
    }.subscribeOn(Schedulers.io())

    private companion object {
        const val APPLIES = "applies"
    }
}
