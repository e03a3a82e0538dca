/*
 * A two-argument function whose behaviour depends on b. When b is 0 it forwards a SaverScope and a
 * TextUnit to SaversKt.N. Any other b folds one context element into a ThreadContextState
 * accumulator and returns that same state object. In the fold branch only ThreadContextUpdater
 * elements change the state, and every other element passes through untouched.
 */
package androidx.compose.ui.text;

import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.unit.TextUnit;

import contextstate.ThreadContextState;
import coroutines.ThreadContextUpdater;

import execution.ExecutionContext;

import functions.BinaryFunction;

public final class i0_2 implements BinaryFunction {
    // Selects which function invoke() runs.
    public final int b;

    public i0_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.b) {
            case 0:
                return SaversKt.N((SaverScope) obj, (TextUnit) obj2);
            default:
                ThreadContextState state = (ThreadContextState) obj;
                ExecutionContext.Element element = (ExecutionContext.Element) obj2;
                // Stores the value returned by the updater and the updater itself at the next free index.
                if (element instanceof ThreadContextUpdater) {
                    ThreadContextUpdater updater = (ThreadContextUpdater) element;
                    // Both arrays are written at the same slot, so values[n] pairs with
                    // elements[n]. The index is raised only after updateThreadContext returns, for
                    // example from 2 to 3. If that call throws, the index stays where it was.
                    Object[] values = state.values;
                    int i = state.index;
                    values[i] = updater.updateThreadContext(state.context);
                    ThreadContextUpdater<Object>[] updaters = state.elements;
                    int i2 = state.index;
                    state.index = i2 + 1;
                    updaters[i2] = updater;
                }
                return state;
        }
    }
}
