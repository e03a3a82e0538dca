package tracking

import android.view.View

/** Names the view by its role ([name]), as its tag, for the screens' UI tests and captures. */
fun View.track(name: String) {
    tag = name
}
