/*
 * Casts its argument to Boolean to show or hide the fragment's progress bar, then returns Unit.
 */
package melrano

import android.view.View

internal class ProgressVisibilityCallback(
    private val fragment: AdPreferencesFragment
) : (Any?) -> Any {
    override fun invoke(visible: Any?): Any {
        val show = (visible as Boolean)
        fragment.binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        return Unit
    }
}
