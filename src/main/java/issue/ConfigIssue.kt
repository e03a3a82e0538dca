package issue

/**
 * What made the config update, as the analytics events name it.
 */
enum class ConfigIssue(val value: String) {
    /** The game asked for it. */
    PRODUCT("product")
}
