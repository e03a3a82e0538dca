/*
 * Kind 0 forwards an Offset to a static helper. Any other kind records acceptance of everything.
 * It logs at FINE, then saves GdprState.ACCEPTED with the vendor list, the accept-all TCF data
 * built from that list, and accepted partner consent for the stored partner list.
 */
package androidx.compose.foundation.text.input.internal

import androidx.compose.ui.geometry.Offset
import consentlogging.SyncLogger
import gdpr.GdprConsentManager
import gdpr.GdprState
import java.util.logging.Level
import consent.vendorlist.VendorListData

class TextFieldGdprAcceptLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> TextFieldDecoratorModifierNode.g(target as TextFieldDecoratorModifierNode, p1 as Offset)
        else -> {
            val p0 = target as GdprConsentManager
            val vendorList = p1 as VendorListData?

            val logger = SyncLogger.debug
            val level = Level.FINE
            if (logger.enabled) {
                logger.delegate.log(level, "[GdprConsentManager] vendor list retrieved, creating acceptAll info")
            }

            val tcfDataFactory = p0.tcfDataFactory
            // Kotlin evaluates arguments left to right, so a null vendor list throws at
            // `vendorList!!` before createAcceptAll or createAccepted runs and nothing is saved.
            p0.saveConsent(GdprState.ACCEPTED, vendorList!!,
                tcfDataFactory.createAcceptAll(vendorList),
                p0.partnerConsentFactory.createAccepted(p0.stores.boolPartnerList))
            Unit
        }
    }
}
