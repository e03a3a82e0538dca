/*
 * Pairs a network's settings with its bid type and ad source factory; adNetwork comes from the
 * settings.
 */
package provider

import bid.BidType
import com.lorrafen.ads.AdNetwork
import setup.ProviderSettings
import source.AdSource

/** A network's bids at one stage. */
abstract class BaseAdProvider(val settings: ProviderSettings) {
    abstract val bidType: BidType

    val adNetwork: AdNetwork get() = settings.adNetwork

    abstract fun createAdSource(): AdSource
}
