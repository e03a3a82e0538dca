/*
 * Function1 that dispatches on kind over a stored target. Kind 1 copies the target's fields into a
 * SharedPreferences.Editor under fixed install keys; it only stages edits, so the caller must
 * still commit or apply the editor. The default branch passes a String to the TextReceiver.
 */
package androidx.compose.foundation.text.selection

import textinput.TextReceiver

class v0_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> a(target as androidx.compose.foundation.text.selection.MouseSelectionObserver, p1 as androidx.compose.ui.input.pointer.PointerInputChange)
        1 -> {
            val state = target as io.bidmachine.internal.a1_2
            val editor = p1 as android.content.SharedPreferences.Editor
            io.bidmachine.util.t_2.g(editor, "install_referrer_url", state.a)
            io.bidmachine.util.t_2.g(editor, "install_version", state.b)
            io.bidmachine.util.t_2.e(editor, "install_referrer_click_sec", state.c)
            io.bidmachine.util.t_2.e(editor, "install_begin_sec", state.d)
            io.bidmachine.util.t_2.e(editor, "install_referrer_click_server_sec", state.e)
            io.bidmachine.util.t_2.e(editor, "install_begin_server_sec", state.f)
            val b = state.g
            // A null value removes the key rather than leaving a stale entry; otherwise true is
            // stored as 1 and false as 0.
            if (b == null) editor.remove("is_google_play_instant") else editor.putInt("is_google_play_instant", if (b) 1 else 0)
            Unit
        }
        else -> {
            (target as TextReceiver).onText(p1 as String)
            Unit
        }
    }
}
