/*
 * Function object whose constructor fixes kind: the no-argument form forwards to SaversKt.f0,
 * while the parser form hands an OkHttp Response to ResponseParser.parse and closes it through
 * use, even if parsing throws.
 */
package androidx.compose.ui.text

import okhttp3.Response
import sync.ResponseParser

class ResponseMapper : (Any?) -> Any? {

    // Selects which of the merged functions this instance runs.
    @JvmField
    val kind: Int

    constructor() {
        kind = 0
    }

    constructor(parser: ResponseParser) {
        kind = 1
    }

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> SaversKt.f0(o)
            else -> (o as Response).use { ResponseParser.parse(it) }
        }
    }
}
