/*
 * Serves two roles from one stored value: a creates an empty EnumSet for a parameterized type, and
 * apply invokes the value as s2_2 and expects a ConsentStatus.
 */
package consent

import androidx.compose.foundation.text.selection.s2_2
import com.google.gson.i
import status.ConsentStatus
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet

class EnumSetConstructor(private val type: Any) : m80.f<Any, Any>, zw.k<Any> {
    override fun a(): Any {
        val type = type as Type
        if (type !is ParameterizedType) {
            throw i("Invalid EnumSet type: $type")
        }
        // Only the first type argument is used; for EnumSet<ConsentStatus> it is the ConsentStatus
        // class, which gives an empty set of that enum.
        val elementType = type.actualTypeArguments[0]
        if (elementType !is Class<*>) {
            throw i("Invalid EnumSet type: $type")
        }

        @Suppress("UNCHECKED_CAST")
        return EnumSet.noneOf(elementType as Class<Nothing>)
    }

    override fun apply(p0: Any): Any {
        val function = type as s2_2
        return function.invoke(p0) as ConsentStatus
    }
}
