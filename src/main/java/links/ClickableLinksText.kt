/*
 * Copies a styled text and swaps every URL link span for a clickable span over the same range and
 * flags, so a tap passes the href to a callback.
 */
package links

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View

/** [text] whose links call [onClick] with their href instead of opening it. */
class ClickableLinksText(text: Spanned, onClick: (String) -> Unit) : SpannableString(text) {
    init {
        getSpans(0, length, URLSpan::class.java).forEach { span ->
            val start = getSpanStart(span)
            val end = getSpanEnd(span)
            val flags = getSpanFlags(span)
            // A URL span is itself clickable, so it is removed to keep it from still acting on the
            // range.
            removeSpan(span)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick(span.url)
            }, start, end, flags)
        }
    }
}
