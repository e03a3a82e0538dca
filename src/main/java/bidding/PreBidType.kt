/*
 * A DebugLogger subtype offering one shared pre-bid logger as a Java static field.
 */
package bidding

import logging.DebugLogger

class PreBidType(name: String, packageName: String) : DebugLogger(name, packageName) {

    companion object {
        @JvmField
        val PRE_BID = PreBidType("EasyPreBid", "com.lorrafen.ads.prebid")
    }
}
