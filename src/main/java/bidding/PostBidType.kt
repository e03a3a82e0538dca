/*
 * A DebugLogger subtype offering one shared post-bid logger as a Java static field.
 */
package bidding

import logging.DebugLogger

class PostBidType(name: String, packageName: String) : DebugLogger(name, packageName) {

    companion object {
        @JvmField
        val POST_BID = PostBidType("EasyPostBid", "com.lorrafen.ads.postbid")
    }
}
