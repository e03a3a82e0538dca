/*
 * Tests events through the held KnownStatusPredicate and supplies a label string built from the
 * same held value.
 */
package app.consent.sync

class BidTokenSupplier(private val tokenId: Any) : m80.g_2<Any?>, c70.b_2 {
    override fun test(event: Any?): Boolean {
        return (tokenId as KnownStatusPredicate).invoke(event)
    }

    override fun get(): Any {
        return "BidTokenId from bidPayload - ${tokenId as String}"
    }
}
