/*
 * The incoming value is ignored, and each call builds a fresh chain from the provider's current
 * state, so consent is checked anew on every call.
 */
package consent.vendorlist

import consent.log.LogHolder
import coroutines.AppDispatchers
import dw.h
import h30.d1
import h30.e0_2
import java.util.logging.Level
import app.agate.AppState

/**
 * Waits for consent and for the app to be unblocked, then loads vendor list.
 */
internal class VendorListFlowMapper(
    private val provider: VendorListProviderImpl
) : j10.f<Any, o10.i_2> {

    override fun apply(value: Any): o10.i_2 {
        // With valid consent a fixed step is used; otherwise the provider's lazyFallback value is
        // used.
        val waitConsent: f10.a_2 =
            if (provider.hasValidConsent()) o10.e_2.b else provider.lazyFallback.value
        // Only logs at FINE; the AppState itself is not read.
        val logUnblocked: suspend (AppState) -> Unit = {
            val log = LogHolder.log
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "[VendorList] app is unblocked, try refresh vendor list")
            }
        }
        // The unblocked signal comes from the provider's event tracker flow, wrapped in
        // FilteredVendorListFlow.
        val appUnblocked = d1(e0_2(FilteredVendorListFlow(provider.eventTracker.flow)), logUnblocked)
        // The unblocked wait runs on AppDispatchers.background.
        val waitAppUnblocked = r10.r_2(r10.d(h(AppDispatchers.background, appUnblocked)))
        val afterConsent = o10.a_2(waitConsent, waitAppUnblocked)
        val loadVendorList = o10.d(
            VendorListLoader(
                provider = provider,
                strict = false
            )
        )
        return o10.i_2(o10.a_2(afterConsent, loadVendorList))
    }
}
