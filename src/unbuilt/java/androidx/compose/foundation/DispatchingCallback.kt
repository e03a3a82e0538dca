/*
 * Adapts several callbacks to one Function1 type: kind picks the branch that invoke runs, and
 * target is the object that branch casts and acts on, so a mismatched target or argument fails
 * with a ClassCastException.
 */
package androidx.compose.foundation

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OneShotPreDrawListener

import back.BackPressDelegate

import callbacks.DispatchingRunnable

import com.lorrafen.consent2.ui.adpreferences.partners.PartnersFragment

import com.inmobi.media.Tf
import com.inmobi.media.xi_2
import com.inmobi.media.z7_2

import e20.d0_2

class DispatchingCallback(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> BasicTooltipKt.e(target as String, p1 as SemanticsPropertyReceiver)
        1 -> {
            (target as BackPressDelegate).handler().onBackPressed()
            Unit
        }
        2 -> z7_2.a(target as Tf, p1 as xi_2)
        else -> {
            val fragment = target as PartnersFragment
            val list = p1 as List<*>?
            val adapter = fragment.listAdapter
            // A null list throws at list!! before anything reaches the adapter.
            val copy = d0_2.A0(list!!)
            adapter.differ.submitList(copy, DispatchingRunnable(2, adapter, list))
            if (!fragment.layoutHandled) {
                val root: ConstraintLayout = fragment.binding.root
                // OneShotPreDrawListener runs PreDrawRunnable once, before the root's next draw,
                // and then detaches itself.
                OneShotPreDrawListener.add(root, PartnersFragment.PreDrawRunnable(root, fragment))
            }
            Unit
        }
    }
}
