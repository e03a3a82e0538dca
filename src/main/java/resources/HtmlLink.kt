package resources

import androidx.annotation.StringRes
import consent.resources.ResourceProvider

/** A link put into a consent text. */
sealed class HtmlLink {
    abstract fun toHtml(resourceProvider: ResourceProvider): String

    /** The text [textRes] as a link to [action]. */
    class Action(@StringRes val textRes: Int, val action: String) : HtmlLink() {
        override fun toHtml(resourceProvider: ResourceProvider): String =
            "<a href=\"$action\">${resourceProvider.getString(textRes)}</a>"
    }
}
