/*
 * Dispatches on kind to one of six unrelated actions, each casting source and p1 to the types its
 * branch needs, so a mismatch throws ClassCastException. Kind 0 is the consent migration
 * ConsentController runs for each vendor list it loads: it derives a new state and state info from
 * the stored ones and saves them. The other kinds update a Compose state, track campaign weights,
 * build a PurposeViewModelFactory from fragment arguments, or forward to a fragment or SDK
 * handler.
 */
package app.consent

import android.os.Parcelable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import campaign.Campaign
import com.lorrafen.ads.fragmentation.FacebookFragment
import com.lorrafen.consent2.agreement.gdpr.vendorlist.PurposeData
import com.inmobi.media.i6_2
import com.inmobi.media.m1_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.h
import consentlog.ConsentLog
import consentsdk.ConsentAdsInfo
import consentui.ConsentScreenFactory
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import purpose.PurposeFragment
import purpose.PurposeViewModelFactory
import purposetext.PurposeTextProvider
import rxoption.Some
import vendorlist.VendorList
import vendorlist.VendorListStateInfo

class ConsentDispatchFunction(
    val source: Any,
    val kind: Int,
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val ctrl = source as ConsentController
            // p1 must be a Some holding a VendorList, otherwise the casts throw.
            val vendorList = (p1 as Some<*>).value as VendorList
            val helper = ctrl.vendorListStateInfoHelper
            val manager = ctrl.consentStorage
            var state = manager.getState()
            val stateInfo = manager.vendorListStateInfo
            val newStateInfo: VendorListStateInfo?
            val previousState: GdprState
            // Without stored state info the state is kept and info is created by ordinal: 1 builds
            // accepted info, 2 builds partial info, and 0 or 3 give null, so nothing is saved.
            if (stateInfo == null) {
                // Without stored state info, it is created from the position of the current state
                newStateInfo = when (state.ordinal) {
                    0 -> null
                    1 -> helper.createAccepted(vendorList)
                    2 -> helper.createPartial(vendorList)
                    3 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                previousState = state
            } else {
                // With stored info, status 3 keeps the current state; otherwise ACCEPTED drops to
                // PARTIAL, and any other state becomes REJECTED only when both purposes and
                // vendors are empty, else PARTIAL.
                val newState = if (stateInfo.status == 3) {
                    state
                } else if (state == GdprState.ACCEPTED) {
                    GdprState.PARTIAL
                } else {
                    val purposes = stateInfo.purposes
                    // For example, state REJECTED with status 1, empty purposes and non-empty
                    // vendors ends as PARTIAL.
                    if (purposes.isEmpty()) {
                        val vendors = stateInfo.vendors
                        if (vendors.isEmpty()) {
                            GdprState.REJECTED
                        } else {
                            val length = vendors.length
                            var i = 0
                            while (i < length && !vendors.get(i)) {
                                i++
                            }
                            GdprState.PARTIAL
                        }
                    } else {
                        val length = purposes.length
                        var i = 0
                        while (i < length && !purposes.get(i)) {
                            i++
                        }
                        GdprState.PARTIAL
                    }
                }
                // merge gets the derived state together with the old info and the new list; its
                // result is what gets saved.
                newStateInfo = helper.merge(newState, stateInfo, vendorList)
                // previousState is captured before state is overwritten so the log shows the
                // transition; in the no-info branch both values are equal.
                previousState = state
                state = newState
            }
            val log = ConsentLog.log
            val level = Level.CONFIG
            if (log.isEnabled) {
                val hasStateInfo = stateInfo != null
                log.logger.log(
                    level,
                    "[ConsentMigrate] VendorList change detected, state=" + previousState + " -> newState=" + state +
                        ", has vendorListStateInfo=" + hasStateInfo,
                )
            }
            // setConsentState runs only when there is new state info, so ordinals 0 and 3 without
            // stored info leave storage untouched.
            if (newStateInfo != null) {
                manager.setConsentState(state, vendorList, newStateInfo)
            }
            Unit
        }
        1 -> h.a(source as MutableState<Boolean>, p1 as Boolean)
        2 -> {
            val hasWeight = source as Ref.BooleanRef
            val campaign = p1 as Campaign
            // The || keeps an earlier true, so the flag ends true if any campaign seen has a
            // non-null weight.
            hasWeight.element = hasWeight.element || campaign.weight != null
            Unit
        }
        3 -> {
            val factory = source as ConsentScreenFactory
            val fragment: Fragment = p1 as PurposeFragment
            val components = factory.components
            val resources = components.resources
            val textProvider = PurposeTextProvider(resources)
            val tracker = components.settings.consentTracker
            // A missing KEY_PURPOSE_DATA argument fails at !!, and a value of another type fails
            // the PurposeData cast.
            val parcelable = fragment.requireArguments().getParcelable<Parcelable>("KEY_PURPOSE_DATA")
            val data = parcelable!! as PurposeData
            val router = factory.router
            PurposeViewModelFactory(data, tracker, router, textProvider)
        }
        4 -> FacebookFragment.handleConsentAdsInfo(source as FacebookFragment, p1 as ConsentAdsInfo)
        else -> m1_2.a(source as m1_2, p1 as i6_2)
    }
}
