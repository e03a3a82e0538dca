package consentsettings

import android.content.SharedPreferences

/**
 * The IAB GPP strings the consent server gives, kept in [preferences] under the IAB keys: the
 * whole answer, each section as `IABGPP_<id>_String`, and the known sections under their own keys.
 */
class GppSettings(private val preferences: SharedPreferences) {

    val tag = "[GPP]"

    /** Sections also kept under another key: the TCF EU section as the TCF string. */
    val keyAliases = mapOf("2" to "IABTCF_TCString")

    private val editor = preferences.edit()

    val storage = Storage()

    /** The section ids of the strings kept. */
    val sid: String get() = preferences.getString(GPP_SID, "").orEmpty()

    /** Local changes not yet written; this build makes none. */
    fun pendingChanges(): Map<String, String>? = null

    fun applyChanges(changes: Map<String, String>) {
        changes.forEach { (key, value) -> editor.putString(key, value) }
    }

    fun putString(key: String, value: String) {
        editor.putString(key, value)
    }

    fun commit() {
        editor.commit()
    }

    inner class Storage {
        /** Each value of the server's answer, as a string under its key. */
        fun saveAll(values: Map<String, Any?>) {
            values.forEach { (key, value) -> editor.putString(key, value?.toString().orEmpty()) }
        }
    }

    companion object {
        private const val GPP_SID = "IABGPP_GppSID"

        /**
         * The sections of [gppString] ("header~section~…") by the ids of [gppSid] ("2_7"), in
         * order; a count that does not match the ids is an error.
         */
        fun parseGppString(gppString: String, gppSid: String): Map<String, String> {
            val sections = gppString.split("~").drop(1)
            val ids = gppSid.split("_").filter { it.isNotBlank() }
            require(gppString.isNotBlank() && sections.size == ids.size) { "sections $sections do not match ids $ids" }
            return ids.zip(sections).toMap()
        }
    }
}
