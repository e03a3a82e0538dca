/*
 * Wires consent reactions as soon as it is constructed: every stream is built and subscribed
 * inside init, on the scheduler held in computation, with the shared onComplete and onError
 * callbacks. First it repairs an ACCEPTED state that lacks stored state info or a stored vendor
 * list. It then migrates consent whenever combined SDK settings and vendor list updates pass
 * VendorListChangePredicate. It also handles filtered consent data changes and data control state
 * changes, adding a CCPA step only when data control state starts as UNKNOWN.
 */
package app.consent

import androidx.compose.foundation.layout.t0_2
import androidx.compose.foundation.text.u0_2
import androidx.compose.material.hg_2
import androidx.compose.material.s4_2
import ccpa.CcpaController
import ccpalog.CcpaEventLogger
import consentlog.ConsentLog
import consentsdk.SdkSettingsStorage
import datacontrol.DataControlProcessor
import datacontrol.DataControlState
import gdpr.GdprEventLogger
import java.util.logging.Level
import rxoption.OptionRx
import vendorlist.VendorListLoader
import vendorlist.VendorListStateInfoHelper

public class ConsentController(
    sdkSettingsStorage: SdkSettingsStorage,
    public val consentStorage: ConsentManagerImpl,
    public val ccpaController: CcpaController,
    public val dataControlProcessor: DataControlProcessor,
    public val vendorListStateInfoHelper: VendorListStateInfoHelper,
) {
    public val gdprLogger: GdprEventLogger = GdprEventLogger
    public val ccpaLogger: CcpaEventLogger = CcpaEventLogger
    public val allowedValues: Set<Int> = setOf(2878)

    init {
        val vendorListSettings = consentStorage.vendorListSettings
        val computation = a20.a_2.b
        val onError = l10.a_2.e
        val onComplete = l10.a_2.d
        // An accepted state without stored vendor list data is repaired in the background
        if (consentStorage.getState() == GdprState.ACCEPTED &&
            (consentStorage.vendorListStateInfo == null || consentStorage.storedVendorList == null)
        ) {
            val log = ConsentLog.log
            val level = Level.FINE
            if (log.isEnabled) {
                log.logger.log(level, "Wrong consent state detected: running a fix")
            }
            // The repair loads the vendor list again, maps it with ConsentStateMapper and hands
            // the result to a consumer built from this controller.
            val vendorListSingle = VendorListLoader.load(vendorListSettings, null, 13)
            val mapper = ConsentStateMapper(0)
            val mapped = s10.h(vendorListSingle, androidx.compose.ui.graphics.colorspace.o(mapper))
            val withFallback = s10.i_2(mapped, androidx.collection.d(), null)
            val fixConsumer = j10.e_2(androidx.compose.foundation.layout.g0_2(this, 2)::invoke)
            // The repair runs once per construction, and the value returned by the subscription is
            // not stored.
            s10.d(withFallback, fixConsumer).c(computation).a(n10.g_2(onComplete, onError))
        }

        // Vendor list changes are combined with SDK settings and migrated into the consent state
        val settingsChanges = sdkSettingsStorage.observeChanges()
        val vendorListUpdates = r10.q(vendorListSettings.updates)
        val combined = f10.h.e(settingsChanges, vendorListUpdates, androidx.media3.common.q(s4_2(1)))
        val changeCheck = VendorListChangeCheck()
        // Only combined emissions that VendorListChangePredicate accepts, judged through
        // VendorListChangeCheck, lead to a vendor list load.
        val changed = r10.j(combined, VendorListChangePredicate(changeCheck))
        val branch = ConsentBranchFunction(this, 0)
        // ConsentBranchFunction kind 0 ignores the emitted value and loads the vendor list from
        // consentStorage; filterSome then passes on only the Some results.
        val loaded = r10.n_2(changed, androidx.media3.common.o(branch))
        val vendorLists = OptionRx.filterSome(loaded)
        // ConsentDispatchFunction kind 0 recomputes the consent state against each new vendor list
        // and saves it when the new state info is not null.
        val migrateConsumer = j10.e_2(ConsentDispatchFunction(this, 0)::invoke)
        val migrated = r10.g_2(vendorLists, migrateConsumer)
        r10.e0_2(migrated, computation).k(onComplete, onError, l10.a_2.c)

        val consentChanges = consentStorage.notifier.dataChanges
        val consentFilter = androidx.media3.common.a0_2(t0_2(this, 1))
        val filteredConsentChanges = p10.d(consentChanges, consentFilter)
        val consentConsumer = j10.e_2(u0_2(this, 1)::invoke)
        val consentHandled = p10.f(filteredConsentChanges, consentConsumer, onComplete)
        p10.g_2(consentHandled, computation).b(p10.b_2())

        // The check runs once at construction, so if the state is already known the CCPA consumer
        // is never wired.
        if (dataControlProcessor.getState() == DataControlState.UNKNOWN) {
            val stateUpdates = dataControlProcessor.stateSubject
            // ConsentSwitchFunction kind 0 ignores the emitted value and reads the processor's
            // current state, passing only while it is ACCEPTED.
            val acceptedFilter = androidx.media3.common.e0_2(ConsentSwitchFunction(this, 0), 1)
            val accepted = r10.j(stateUpdates, acceptedFilter)
            val firstAccepted = r10.h(accepted)
            val ccpaConsumer = j10.e_2(CcpaStateFunction(this, 0)::invoke)
            s10.d(firstAccepted, ccpaConsumer).c(computation).a(n10.g_2(onComplete, onError))
        }

        val dataControlChanges = dataControlProcessor.notifier.stateChanges
        val dataControlFilter = androidx.compose.ui.graphics.colorspace.r_2(androidx.compose.foundation.text.a0_2(this, 1))
        val filteredDataControlChanges = p10.d(dataControlChanges, dataControlFilter)
        val dataControlConsumer = j10.e_2(hg_2(this, 1)::invoke)
        val dataControlHandled = p10.f(filteredDataControlChanges, dataControlConsumer, onComplete)
        p10.g_2(dataControlHandled, computation).b(p10.b_2())
    }
}
