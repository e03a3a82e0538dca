/*
 * Single-argument callback where kind 0 passes an AnnotatedString to
 * CoreTextFieldSemanticsModifierNode.d with the stored node, and any other kind passes a File
 * together with a g30.u owner to b_2$a.a.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.AnnotatedString;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2$a;

import java.io.File;

public final class u implements t20.l {
    public final int b;
    public final Object c;

    public u(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        switch (this.b) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.d((CoreTextFieldSemanticsModifierNode) this.c,
                        (AnnotatedString) arg);
            default:
                // The owner is cast to g30.u, so owners built for this kind must be of that type
                // or the call throws ClassCastException.
                return b_2$a.a((g30.u) this.c, (File) arg);
        }
    }
}
