package banner

import android.view.Gravity

/**
 * Where the banner stands on the game's screen.
 */
enum class BannerPosition(val gravity: Int) {
    TOP(Gravity.TOP or Gravity.CENTER_HORIZONTAL),
    BOTTOM(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL);

    companion object {
        /** The game's name for a position, in any case; anything else is the bottom, the banner's default. */
        @JvmStatic
        fun parse(position: String): BannerPosition =
            values().firstOrNull { it.name.equals(position, ignoreCase = true) } ?: BOTTOM
    }
}
