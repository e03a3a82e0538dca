/*
 * Function1 that picks one of three conversions by kind and applies it to its argument. The
 * default branch renders a JSON object entry as text: the key, a colon, then the element.
 */
package androidx.compose.foundation.text.selection

import jsontext.appendKey

import kotlinx.serialization.json.JsonElement

class g2(
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> SelectionRegistrarImpl.c(p1 as Long)
            1 -> androidx.compose.material.a(p1 as androidx.compose.ui.semantics.SemanticsPropertyReceiver)
            else -> {
                @Suppress("UNCHECKED_CAST")
                val entry = p1 as Map.Entry<String, JsonElement>
                val key = entry.key
                val value = entry.value
                val sb = StringBuilder()
                // appendKey decides how the key is written, and the value follows in its own
                // string form.
                appendKey(key, sb)
                sb.append(':')
                sb.append(value)
                sb.toString()
            }
        }
    }
}
