package regionstore

import android.content.SharedPreferences
import region.Region
import region.RegionSource

/** The region last found, and how. */
class RegionStore(private val preferences: SharedPreferences) {
    var region: Region
        get() = Region.parse(preferences.getString(REGION, null))
        set(value) = preferences.edit().putString(REGION, value.name).apply()

    var source: RegionSource
        get() = if (preferences.getString(SOURCE, null) == RegionSource.SERVER.name) RegionSource.SERVER else RegionSource.MANUAL
        set(value) = preferences.edit().putString(SOURCE, value.name).apply()

    private companion object {
        const val REGION = "region"
        const val SOURCE = "region_source"
    }
}
