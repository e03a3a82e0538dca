/*
 * Dispatches on kind. Kind 0 forwards layout coordinates to a static helper. Kind 1 calls a_2.a on
 * p1 twice, with "type" and then "value". The second descriptor's name is built from the simple
 * name of baseClass.a. After both calls, baseClass.b is copied into p1.b. Any other kind forwards
 * a View and an Fi to go_2.a and returns its result.
 */
package androidx.compose.foundation.text.input.internal

import android.view.View
import androidx.compose.ui.layout.LayoutCoordinates
import com.inmobi.media.Fi
import com.inmobi.media.go_2
import kotlinx.serialization.descriptors.SerialDescriptor
import v30.a_2

class TextFieldLayoutLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> TextFieldCoreModifierNode.a(target as TextFieldCoreModifierNode, p1 as LayoutCoordinates)
        1 -> {
            val baseClass = target as t30.f
            p1 as a_2

            a_2.a(p1, "type", kotlinx.serialization.internal.r2_2.descriptor)
            // If baseClass.a has no simple name, Kotlin's string template inserts "null" into the
            // descriptor name.
            a_2.a(p1, "value", v30.k.e("kotlinx.serialization.Polymorphic<${baseClass.a.simpleName}>", v30.l.a_2.a, arrayOf<SerialDescriptor>()))

            p1.b = baseClass.b
            Unit
        }
        else -> {
            val options = target as View
            val param = p1 as Fi

            go_2.a(options, param)
        }
    }
}
