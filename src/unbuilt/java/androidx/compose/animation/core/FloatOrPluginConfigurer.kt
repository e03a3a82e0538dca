/*
 * A single Function1 whose kind picks the behaviour. Kind 0 converts a Float through
 * VectorConvertersKt.e. Any other kind registers i.a on a ClientPluginBuilder, with a PluginConfig
 * built from the builder's ClientConfig name and a null second argument.
 */
package androidx.compose.animation.core

import n70.ClientConfig
import n70.PluginConfig
import o70.ClientPluginBuilder
import o70.i

public class FloatOrPluginConfigurer(
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (this.kind) {
        0 -> VectorConvertersKt.e(p1 as Float)
        else -> {
            (p1 as ClientPluginBuilder<*>).on(
                i.a,
                PluginConfig(
                    ((p1 as ClientPluginBuilder<*>).pluginConfig as ClientConfig).name,
                    null,
                ),
            )
            // The result of on(...) is discarded, so the plugin branch always yields Unit.
            Unit
        }
    }
}
