/*
 * Adapts ConsentResponseParser to m80.f. apply throws for input that is not a Response, and
 * whenever the parser throws.
 */
package app.consent.sync

import okhttp3.Response

class ParserMapAdapter(val consentResponseParser: ConsentResponseParser) : m80.f<Any, Any> {
    override fun apply(t: Any): Map<String, Any> {
        return consentResponseParser.invoke(t as Response)
    }
}
