package links

import android.text.method.LinkMovementMethod

/** Lets the links of a text view be tapped. */
object ClickableMovementMethod {
    fun getInstance(): LinkMovementMethod = LinkMovementMethod.getInstance() as LinkMovementMethod
}
