package androidx.compose.foundation.text.selection

import androidx.compose.ui.unit.Density

import app.consent.sync.SyncManagerImpl

import syncstate.SyncState

class l3_2(
    @JvmField val target: Any,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Kinds other than 0 and 1 ignore p1 and return target as a WebView.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        // The factory's result type is erased here; Nothing fits any expected result type.
        @Suppress("UNCHECKED_CAST")
        0 -> d(target as Function0<Nothing>, p1 as Density)
        // The state is read at each call, not when this function is built.
        1 -> (target as SyncManagerImpl).owner.stateSource.state as SyncState
        else -> target as android.webkit.WebView
    }
}
