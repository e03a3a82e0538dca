/*
 * Wraps an Android Context so it can be passed around as a single value.
 */
package context

import android.content.Context

class ContextHolder(val context: Context) {
}
