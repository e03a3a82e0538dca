/*
 * Implements three unrelated interfaces: the tracker check delegates to LogCpt.g, apply maps any
 * input to None, and createExtractors returns one amr.a_2 extractor.
 */
package app.consent

import com.mbridge.msdk.config.component.log.LogCpt
import rxoption.None

class ExceptionFilterHandler :
    j10.f<Any, Any>,
    com.mbridge.msdk.tracker.f,
    io.bidmachine.media3.extractor.r_2 {
    override fun a(p1: com.mbridge.msdk.tracker.e_2): Boolean = LogCpt.g(p1)

    override fun apply(p1: Any): Any = None

    override fun createExtractors(): Array<io.bidmachine.media3.extractor.n_2> =
        arrayOf(io.bidmachine.media3.extractor.amr.a_2())
}
