package ui

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Takes [view] off its parent, if it has one. */
    fun detach(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
