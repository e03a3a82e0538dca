/*
 * Zero-argument supplier that dispatches on kind to one of four static helpers, each taking the
 * stored owner cast to the type that kind expects.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.window.SafeWindowExtensionsProvider;

import com.chartboost.sdk.impl.ki_2;
import com.inmobi.media.km_2;

import t20.a_2;

public final class h3_2 implements a_2 {
    public final int b;
    public final Object c;

    public h3_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                // Kind 0 reads from a TextFieldDecoratorModifierNode, and kind 1 reads from a
                // SafeWindowExtensionsProvider.
                return TextFieldDecoratorModifierNode.f((TextFieldDecoratorModifierNode) this.c);
            case 1:
                return SafeWindowExtensionsProvider.a((SafeWindowExtensionsProvider) this.c);
            case 2:
                // Kind 2 casts the owner to d20.l, not to the class that declares the helper,
                // while the default branch uses km_2 for both.
                return ki_2.b((d20.l) this.c);
            default:
                return km_2.m((km_2) this.c);
        }
    }
}
