/*
 * A one-argument function. When b is 0 it returns SaversKt.x of the argument. For any other b it
 * casts the argument to WeakReference and returns fg_2.a of it.
 */
package androidx.compose.ui.text;

import com.inmobi.media.fg_2;

import java.lang.ref.WeakReference;

import functions.UnaryFunction;

public final class k implements UnaryFunction {
    // Selects which function invoke() runs.
    public final int b;

    public k(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return SaversKt.x(obj);
            default:
                return fg_2.a((WeakReference) obj);
        }
    }
}
