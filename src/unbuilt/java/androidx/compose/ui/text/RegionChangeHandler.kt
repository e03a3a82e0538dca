/*
 * Function object dispatching on kind: 0 forwards to SaversKt.i0; 1 installs interceptors on two
 * pipelines of a b_2 builder; any other kind logs a Region change at CONFIG level when the consent
 * logger is enabled.
 */
package androidx.compose.ui.text

import consent.ConsentLog
import e00.b_2
import k00.r_2
import logging.DebugLogger
import n00.f
import sync.Region
import java.util.logging.Level

class RegionChangeHandler(
    // Selects which of the merged functions this instance runs.
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.i0(o)
            1 -> {
                val builder = o as b_2
                r_2.a
                val firstPipeline = builder.f_3
                val firstInterceptor = k00.o(3, null)
                firstPipeline.f(f.i, firstInterceptor)
                // The second pipeline gets two interceptors at the same phase, added in order:
                // first the one built from the builder, then the k00.t_2 one.
                val secondPipeline = builder.g
                val builderInterceptor = k00.q(builder, null)
                val phase = o00.h.g
                secondPipeline.f(phase, builderInterceptor)
                secondPipeline.f(phase, k00.t_2(3, null))
                Unit
            }
            else -> {
                val region = o as Region
                val log: DebugLogger = ConsentLog.logger
                val level = Level.CONFIG
                if (log.enabled) {
                    log.logger.log(level, "[Sync] region change detected, region=" + region)
                }
                Unit
            }
        }
    }
}
