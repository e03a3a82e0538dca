/*
 * Kind 0 converts an AnimationVector4D through VectorConvertersKt.q. Any other kind returns a
 * Pair's second element cast to Boolean, which throws if it is not one.
 */
package androidx.compose.animation.core

public class VectorOrBooleanMapper(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> VectorConvertersKt.q(p1 as AnimationVector4D)
        else -> (p1 as Pair<*, *>).second as Boolean
    }
}
