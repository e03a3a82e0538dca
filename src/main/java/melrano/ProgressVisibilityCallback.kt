package melrano

import android.view.View

internal class ProgressVisibilityCallback(
    private val viewHolder: AdPreferencesFragment
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val show = (p1 as Boolean)
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        viewHolder.binding.progressBar.visibility = if (show) View.VISIBLE else View.GONE
        return Unit
    }
}
