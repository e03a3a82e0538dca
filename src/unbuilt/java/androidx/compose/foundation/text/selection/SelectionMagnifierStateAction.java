/*
 * A no-argument function with three behaviors keyed by kind; only kind 1 is done inline, swapping
 * a shared disposable out and releasing it, while the others forward the target to static helpers.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.State;

import com.chartboost.sdk.impl.s1;

import core.UnitValue;

import disposable.DisposableResource;

import disposal.NoOpDisposable;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.functions.Function0;

public final class SelectionMagnifierStateAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionMagnifierStateAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SelectionMagnifierKt.c((State) this.target);
            case 1:
                {
                    // getAndSet swaps in the no-op disposable atomically, so racing callers never
                    // both get the same earlier resource; a never-set reference yields null, and
                    // later calls dispose the no-op.
                    DisposableResource previous = (DisposableResource) ((AtomicReference) this.target).getAndSet(NoOpDisposable.INSTANCE);
                    if (previous != null) {
                        previous.dispose();
                    }
                    return UnitValue.INSTANCE;
                }
            default:
                return s1.m((s1) this.target);
        }
    }
}
