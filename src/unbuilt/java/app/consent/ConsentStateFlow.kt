/*
 * For each consent step, fetches the vendor list through the manager's controller repository and
 * chains further stages onto it. It passes the result along with a PlaceholderFallback, whose
 * apply turns any Throwable into None.
 */
package app.consent

import androidx.compose.foundation.layout.x3_2
import consentflow.ConsentStep
import consent.vendorlist.VendorListProvider

class ConsentStateFlow(val manager: GdprConsentManager) : (ConsentStep) -> Any {
    override fun invoke(step: ConsentStep): Any {
        val vendorListFlow = VendorListProvider.fetch(manager.controller.vendorListRepository, null, 15)

        val takeFlow = x3_2(1)

        val mapFlow = com.applovin.impl.sdk.ad.m(takeFlow, 1)

        val filtered = v80.h(vendorListFlow, mapFlow)

        return v80.i(filtered, PlaceholderFallback(), null)
    }
}
