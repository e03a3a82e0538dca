/*
 * Handles one argument by mode. Mode 0 passes a captured State and an Offset to
 * Scrollable2DStateKt.a. Any other mode shows an alert for a DialogRequest on a
 * ConsentDialogsFragment. Each request gets its own title, message and positive-button listener,
 * and each listener holds the fragment.
 */
package androidx.compose.foundation.gestures

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import consent2.DialogRequest
import consentui.ConfirmClickListener
import consentui.ConfirmDismissListener
import consentui.ConsentDialogsFragment
import consentui.NoticeClickListener
import consentui.WarningClickListener
import dialog.AlertBuilder

class DialogStateLambda(
    @JvmField val target: Any?,
    @JvmField val mode: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? = when (this.mode) {
        0 -> Scrollable2DStateKt.a(
            target as State<*>,
            p1 as Offset
        )

        else -> {
            val fragment = target as ConsentDialogsFragment
            val request = p1 as DialogRequest
            if (request == DialogRequest.Confirm) {
                // requireContext throws IllegalStateException when the fragment has no context, so
                // this branch must run while the fragment is attached.
                val context = fragment.requireContext()
                AlertBuilder(context).setTitle(2131951892)
                    .setMessage(2131951891)
                    .setPositiveButton(2131951824, ConfirmClickListener(fragment))
                    .setOnDismissListener(ConfirmDismissListener(fragment)).show()
            } else if (request == DialogRequest.Notice) {
                val context = fragment.requireContext()
                // Unlike Confirm, the Notice and Warning dialogs call setNotCancelable and set no
                // dismiss listener.
                AlertBuilder(context).setNotCancelable().setTitle(2131951835).setMessage(2131951890)
                    .setPositiveButton(2131951823, NoticeClickListener(fragment)).show()
            } else if (request == DialogRequest.Warning) {
                val context = fragment.requireContext()
                AlertBuilder(context).setNotCancelable().setTitle(2131951888).setMessage(2131951887)
                    .setPositiveButton(2131951823, WarningClickListener(fragment)).show()
            } else {
                // A DialogRequest value not matched above raises NoWhenBranchMatchedException.
                throw NoWhenBranchMatchedException()
            }
            Unit
        }
    }
}
