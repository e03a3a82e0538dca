/*
 * Handles one argument, chosen by kind. Kinds 0 and 2 forward to static helpers. Kind 1 records a
 * GDPR rejection. It logs at FINE, builds reject TCF data from the vendor list and the manager's
 * reject settings, and builds partner consent from the stored partner list with false. It then
 * saves all of these under GdprState.REJECTED.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.foundation.text.KeyCommand
import com.amazon.device.ads.DTBAdResponse
import com.ironsource.adapters.aps.rewardedvideo.APSRewardedVideoAdapter
import consentlogging.SyncLogger
import gdpr.GdprConsentManager
import gdpr.GdprState
import java.util.logging.Level
import consent.vendorlist.VendorListData

class TextFieldDispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.A(target as TextFieldDecoratorModifierNode, p1 as KeyCommand)
        1 -> {
            val p0 = target as GdprConsentManager
            // The cast accepts null, but the `vendorList!!` below then throws NullPointerException
            // before anything is built or saved.
            val vendorList = p1 as VendorListData?

            val logger = SyncLogger.debug
            val level = Level.FINE
            if (logger.enabled) {
                logger.delegate.log(level, "[GdprConsentManager] vendor list retrieved, creating reject info")
            }

            val tcfDataFactory = p0.tcfDataFactory
            val vendorPartners = tcfDataFactory.createReject(vendorList!!, p0.rejectSettings())
            val listConsent = p0.partnerConsentFactory.create(p0.stores.boolPartnerList, false)

            // Arguments go in this order: state, vendor list, TCF data, partner consent. The same
            // vendor list that produced the reject data is the one saved.
            p0.saveConsent(GdprState.REJECTED, vendorList, vendorPartners, listConsent)
            Unit
        }
        else -> APSRewardedVideoAdapter.b(target as APSRewardedVideoAdapter, p1 as DTBAdResponse)
    }
}
