package consent.navigation

/**
 * How the ad preferences screen opens, passed as [value] in the argument "KEY_OPEN_MODE":
 * SHOW_LEGITIMATE_INTEREST also shows the legitimate interest switches. The values are this
 * build's own.
 */
enum class AdPrefsOpenMode(val value: Int) {
    DEFAULT(0),
    SHOW_LEGITIMATE_INTEREST(1);

    companion object {
        const val KEY_OPEN_MODE = "KEY_OPEN_MODE"

        fun of(value: Int): AdPrefsOpenMode = values().firstOrNull { it.value == value } ?: DEFAULT
    }
}
