/*
 * Reads string resources by id through the context it was built with.
 */
package consent.resources

import android.content.Context
import androidx.annotation.StringRes

/** The consent screens' texts. */
class ResourceProvider(private val context: Context) {
    fun getString(@StringRes id: Int): String = context.getString(id)
}
