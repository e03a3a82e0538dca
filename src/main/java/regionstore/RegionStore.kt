package regionstore

import android.content.SharedPreferences
import region.Region
import region.RegionSource
import region.ServerVersion

/** The region last found, and how. */
class RegionStore(private val preferences: SharedPreferences) {
    var region: Region
        get() = Region.parse(preferences.getString(REGION, null))
        set(value) = preferences.edit().putString(REGION, value.name).apply()

    var source: RegionSource
        get() = if (preferences.getString(SOURCE, null) == RegionSource.SERVER.name) RegionSource.SERVER else RegionSource.MANUAL
        set(value) = preferences.edit().putString(SOURCE, value.name).apply()

    /** The vendor list version and its specification version that the server's applies answer names. */
    val vendorListVersion = ServerVersion(preferences, "server_vendor_list_version")
    val vendorListSpecificationVersion = ServerVersion(preferences, "server_vendor_list_spec_version")

    private companion object {
        const val REGION = "region"
        const val SOURCE = "region_source"
    }
}
