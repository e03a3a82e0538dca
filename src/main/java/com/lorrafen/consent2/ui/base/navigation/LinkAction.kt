package com.lorrafen.consent2.ui.base.navigation

/**
 * The actions a link of a consent text names in its href, as "action://<name>"; any other href
 * is a web address.
 */
object LinkAction {

    private const val SCHEME = "action://"

    @Suppress("EnumEntryName")
    enum class ScreenAction {
        open_leg_int;

        val action: String get() = SCHEME + name
    }

    /** The screen action [link] names, or null for a web address or an unknown action. */
    fun parse(link: String): ScreenAction? =
        if (link.startsWith(SCHEME)) ScreenAction.values().firstOrNull { it.name == link.removePrefix(SCHEME) } else null
}
