/*
 * Per-item logic chosen by kind, with no captured state. Kind 0 forwards a selection context. Kind
 * 1 is true only for activities that AdActivities does not report as ad activities. Kind 2
 * forwards consent info. Any other kind removes two pending-rejection keys through a
 * SharedPreferences editor.
 */
package androidx.compose.foundation.text.input.internal

import android.app.Activity
import android.content.SharedPreferences
import androidx.compose.foundation.text.input.internal.selection.SelectionMovementDeletionContext
import com.lorrafen.ads.AdActivities
import com.lorrafen.ads.fragmentation.AmazonFragment
import consentmanager.ConsentInfo

class TextFieldPredicateLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? = when (kind) {
        0 -> {
            TextFieldKeyEventHandler.a(p0 as SelectionMovementDeletionContext)
        }
        1 -> {
            val act = (p0 as Activity)
            !AdActivities.isAdActivity(act)
        }
        2 -> {
            val provider = p0 as ConsentInfo
            AmazonFragment.onConsentInfo(provider)
        }
        else -> {
            val editor = p0 as SharedPreferences.Editor
            // Clear pending rejection data
            editor.remove("pending_rejected_consent_ts")
            // remove only stages changes on the editor; nothing is written until the caller
            // commits or applies it. Removing a missing key has no effect.
            editor.remove("pending_rejected_consent_uid")
            Unit
        }
    }
}
