/*
 * Single-argument callback with no owner, where kind 0 passes a List to
 * LegacyTextInputMethodRequest.c and any other kind passes a WeakReference to fg_2.a.
 */
package androidx.compose.foundation.text.input.internal;

import com.inmobi.media.fg_2;

import java.lang.ref.WeakReference;
import java.util.List;

public final class h2 implements t20.l {
    public final int b;

    public h2(int kind) {
        this.b = kind;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // Every kind other than 0 takes the default branch, so only kind 0 reaches the list path.
        switch (this.b) {
            case 0:
                return LegacyTextInputMethodRequest.c((List) arg);
            default:
                return fg_2.a((WeakReference) arg);
        }
    }
}
