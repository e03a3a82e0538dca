/*
 * Builds one of two results depending on kind, with source cast to the type that branch expects.
 * Kind 0 loads the vendor list for a ConsentController, wraps each loaded list as Some, and passes
 * ExceptionFilterHandler, whose apply always yields None, to s10.i_2 with it. Any other kind
 * returns a MainConsentViewModelFactory for the Fragment passed as p1, built from the
 * ConsentScreenFactory components and navigator.
 */
package app.consent

import androidx.fragment.app.Fragment
import androidx.media3.common.v_2
import consentflow.ConsentFlowHelper
import consentmain.MainConsentViewModelFactory
import consenttext.ConsentTextProvider
import consentui.ConsentScreenFactory
import vendorlist.VendorListLoader

class ConsentBranchFunction(
    val source: Any,
    val kind: Int,
) : Function1<Any, Any> {
    /**
     * p1 is ignored in kind 0; a source or p1 of the wrong type throws ClassCastException.
     */
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val ctrl = source as ConsentController
            val manager = ctrl.consentStorage
            val extra = VendorListLoader.load(manager.vendorListSettings, null, 15)
            val delegate = VendorStateWrapper()
            val wrapper = v_2(delegate)
            s10.i_2(s10.h(extra, wrapper), ExceptionFilterHandler(), null)
        }
        else -> {
            val ctx = source as ConsentScreenFactory
            val activity = p1 as Fragment
            val meta = ctx.components
            MainConsentViewModelFactory(
                activity,
                ConsentTextProvider(meta.resources),
                meta.settings.screenSettings,
                ConsentFlowHelper(meta.consentLogger(), ctx.navigator),
                meta.settings.consentTracker,
            )
        }
    }
}
