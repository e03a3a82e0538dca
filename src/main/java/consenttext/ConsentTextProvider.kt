/*
 * Reads the ads consent screen's title and message from the given Resources.
 */
package consenttext

import android.content.res.Resources
import com.lorrafen.jigsaw.puzzles.R

/** The ads consent screen's texts. */
class ConsentTextProvider(private val resources: Resources) {
    fun title(): String = resources.getString(R.string.eb_consent_ads_title)

    fun message(): String = resources.getString(R.string.eb_consent_ads_message)
}
