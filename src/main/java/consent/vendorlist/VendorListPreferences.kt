/*
 * Maps each vendor list setting to its own SharedPreferences key through StoredPreference, which
 * is given the default and the matching getter and putter.
 */
package consent.vendorlist

import android.content.SharedPreferences
import prefs.Preference
import prefs.StoredPreference

/** [VendorListSettings] kept in the consent module's [preferences]. */
internal class VendorListPreferences(preferences: SharedPreferences) : VendorListSettings {

    override val consentStatus: Preference<Int> = int(preferences, "vendor_list_spec_version")

    override val vendorListVersion: Preference<Int> = int(preferences, "vendor_list_version")

    override val lastUpdateTime: Preference<String> = string(preferences, "vendor_list_language")

    override val vendorListHash: Preference<String> = string(preferences, "vendor_list_device_language")

    override val vendorCount: Preference<Int> = int(preferences, "vendor_list_vendor_count")

    /**
     * Int settings default to -1 when the key has never been written.
     */
    private fun int(preferences: SharedPreferences, key: String): Preference<Int> =
        StoredPreference(preferences, key, -1, SharedPreferences::getInt, SharedPreferences.Editor::putInt)

    /**
     * String settings default to ""; the ?: d turns a null from getString back into "", so reads
     * never give null.
     */
    private fun string(preferences: SharedPreferences, key: String): Preference<String> =
        StoredPreference(preferences, key, "", { k, d -> getString(k, d) ?: d }, SharedPreferences.Editor::putString)
}
