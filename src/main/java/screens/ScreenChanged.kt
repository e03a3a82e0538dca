package screens

import android.app.Activity
import log.ConsentLog

/** A consent screen was shown in this activity; [title] is the screen's title when it has one. */
fun Activity.onScreenChanged(title: CharSequence?) {
    ConsentLog.config("[Screens] ${javaClass.simpleName} shows a screen: ${title ?: "untitled"}")
}
