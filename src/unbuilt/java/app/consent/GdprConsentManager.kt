/*
 * Keeps GDPR consent state in step with vendor lists, consent steps and partner data by starting
 * reactive subscriptions in init. If the controller reports ACCEPTED but lacks either vendor-list
 * state or consent info, it first fetches the vendor list to repair the stored state. Consent
 * steps combined with vendor-list updates are run through ConsentStateFlow, and present results go
 * to VendorListChangeHandler. Partner registry updates and partner consent changes are mapped and
 * observed, and while partner consent is UNKNOWN the manager also watches its state updates. Every
 * chain is given the same disposable object, d90.a_2.b.
 */
package app.consent

import androidx.compose.foundation.layout.u3_2
import consent.ConsentManager
import consentlog.ConsentLog
import events.ConsentEvents
import java.util.logging.Level
import mappers.PartnerUpdateMapper
import partnerconsent.PartnerConsentManager
import partnerconsent.PartnerConsentState
import partners.PartnerConsentFactory
import util.Optionals
import vendorconsent.VendorConsentFactory
import consent.vendorlist.VendorListProvider
import vendorlist.VendorListStateInfoHelper

class GdprConsentManager(
    consentManager: ConsentManager,
    controller: DefaultConsentController,
    events: ConsentEvents,
    partnerConsentManager: PartnerConsentManager,
    vendorListStateInfoHelper: VendorListStateInfoHelper,
) {

    val controller: DefaultConsentController = controller
    val events: ConsentEvents = events
    val partnerConsentManager: PartnerConsentManager = partnerConsentManager
    val vendorListStateInfoHelper: VendorListStateInfoHelper = vendorListStateInfoHelper
    /**
     * Both factories are the singleton objects themselves rather than constructor arguments, so
     * they cannot differ between instances.
     */
    val partnerConsentFactory: PartnerConsentFactory = PartnerConsentFactory
    val vendorConsentFactory: VendorConsentFactory = VendorConsentFactory
    val vendorIds: Set<Int> = setOf(2878)

    init {
        val vendorListProvider = controller.vendorListRepository
        val disposable = d90.a_2.b
        val state = controller.getState()
        val onErrorMissing = o80.a_2.e
        val emptyConsumer = o80.a_2.d
        // The repair runs only when the state is ACCEPTED and either vendorListState() or
        // consentInfo() returns null; other states skip it entirely.
        if (state == GdprState.ACCEPTED && (controller.vendorListState() == null || controller.consentInfo() == null)) {
            val log = ConsentLog.log
            val level = Level.FINE
            if (log.enabled) {
                log.logger.log(level, "Wrong consent state detected: running a fix")
            }
            val vendorList = VendorListProvider.fetch(vendorListProvider, null, 13)
            val mapFunction = MapFunction(ca0.t_2(1))
            val mapped = v80.h(vendorList, mapFunction)
            val errorFallback = com.google.android.gms.internal.ads.h()
            val withFallback = v80.i(mapped, errorFallback, null)
            val onFixed = m80.e_2(androidx.compose.foundation.text.contextmenu.provider.e_2(this, 1)::invoke)
            v80.d_2(withFallback, onFixed).c(disposable).a(q80.g_2(emptyConsumer, onErrorMissing))
        }

        // Re-checks the vendor list whenever the consent flow or the vendor list source changes.
        val steps = consentManager.stepTracker.observe()
        val vendorListUpdates = vendorListProvider.vendorListUpdates
        val hiddenUpdates = u80.q_2(vendorListUpdates)
        // StateReducer returns the step unchanged and ignores the update value, so the combined
        // values are consent steps.
        val combined = i80.h.e(steps, hiddenUpdates, androidx.lifecycle.viewmodel.compose.e_2(StateReducer()))
        val filtered = u80.j(combined, VendorFilter(u3_2(1)))
        val vendorListSource = com.applovin.impl.sdk.ad.g_2(ConsentStateFlow(this), 1)
        // VendorListChangeHandler accepts only Some values, so None results, such as those
        // PlaceholderFallback returns for errors, must be removed by Optionals.filterSome before
        // reaching it.
        val changes = Optionals.filterSome(u80.n(filtered, vendorListSource))
        val onChange = m80.e_2(VendorListChangeHandler(this)::invoke)
        val handledChanges = u80.g_2(changes, onChange)
        u80.e0_2(handledChanges, disposable).l(emptyConsumer, onErrorMissing, o80.a_2.c)

        // Partner registry updates are mapped through PartnerUpdateMapper, and each mapped value
        // is observed by a callback built on this manager.
        val partnerUpdates = controller.partnerRegistry.updates
        val updateMapper = e20.v(PartnerUpdateMapper(this, 1))
        val mappedUpdates = s80.d_2(partnerUpdates, updateMapper)
        val onUpdate = m80.e_2(androidx.room.n(this, 2)::invoke)
        val peekedUpdates = s80.f(mappedUpdates, onUpdate, emptyConsumer)
        s80.g_2(peekedUpdates, disposable).b(s80.b_2())

        // This subscription is made only when partner consent is UNKNOWN at construction. It
        // filters state updates with GradientDirectionCheck, whose test delegates to an
        // androidx.room.p predicate built on this manager, and passes the result to
        // PartnerStateHandler.
        if (partnerConsentManager.getState() == PartnerConsentState.UNKNOWN) {
            val stateUpdates = partnerConsentManager.stateUpdates
            val statePredicate = GradientDirectionCheck(androidx.room.p(this, 2))
            val knownStates = u80.j(stateUpdates, statePredicate)
            val firstKnownState = u80.h(knownStates)
            val onState = m80.e_2(PartnerStateHandler(this, 0)::invoke)
            v80.d_2(firstKnownState, onState).c(disposable).a(q80.g_2(emptyConsumer, onErrorMissing))
        }

        // Partner consent changes are mapped through PartnerChangeMapper and then observed by
        // PartnerChangeConsumer; both receive this manager.
        val partnerChanges = partnerConsentManager.notifier.changes
        val changeMapper = com.smaato.sdk.ng.rewarded.viewModel.b_2(PartnerChangeMapper(this))
        val mappedChanges = s80.d_2(partnerChanges, changeMapper)
        val onPartnerChange = m80.e_2(PartnerChangeConsumer(this)::invoke)
        val peekedChanges = s80.f(mappedChanges, onPartnerChange, emptyConsumer)
        s80.g_2(peekedChanges, disposable).b(s80.b_2())
    }
}
