package ads.mediation.loader

import com.lorrafen.ads.AdMediator
import com.lorrafen.ads.AdNetwork
import consent.IabConsent
import ui.Region

/**
 * The callback properties are nullable, so callers must null-check each one before invoking it.
 */
interface AdNetworkSettings {

    /**
     * Ad network these settings belong to.
     */
    val adNetwork: AdNetwork

    /**
     * Enable network debug mode.
     */
    val enableTesting: ((Boolean) -> Unit)?

    /**
     * Returns the consent priority for the given [mediator], 128 by default.
     */
    fun determineConsentPriority(
        mediator: AdMediator
    ): Int = 128

    /**
     * Whether the current network needs consent in RoW regions.
     */
    val needConsentInRoW: Boolean

    /**
     * Updates the network with a boolean consent value and a [Region].
     */
    val boolConsentConsumer: ((Boolean, Region) -> Unit)?

    /**
     * Updates the network with an IAB consent value.
     */
    val iabConsentConsumer: ((IabConsent) -> Unit)?

}
