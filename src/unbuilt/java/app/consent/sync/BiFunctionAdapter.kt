/*
 * Forwards both arguments to the wrapped sink and casts its result.
 */
package app.consent.sync

class BiFunctionAdapter(private val sink: androidx.compose.ui.text.a_2) : m80.b_2<Any?, Any?, Any?> {
    override fun apply(p0: Any?, p1: Any?): Any {
        return sink.invoke(p0, p1) as g90.w_2
    }
}
