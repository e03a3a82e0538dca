/*
 * For request code 0, yields whether the Int value differs from -1; for any other code, casts the
 * value to Intent and yields Unit.
 */
package app.consent

import android.content.Intent

class ActivityResultFilter(val requestCode: Int) : (Any) -> Any {
    override fun invoke(value: Any): Any {
        return when (requestCode) {
            0 -> (value as Int) != -1
            else -> {
                value as Intent
                Unit
            }
        }
    }
}
