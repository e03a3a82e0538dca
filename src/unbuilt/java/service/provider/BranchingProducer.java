/*
 * Producer with two actions chosen by kind. Kind 0 builds a new ContextService around a
 * ContextHolder. Any other kind publishes a view state derived from the holder's snapshot and
 * returns VoidResult.
 */
package service.provider;

import lambdas.Producer;

import lang.VoidResult;

import snapshot.StateData;
import snapshot.StateSnapshot;

import viewstate.ViewState;
import viewstate.ViewStateHolder;

public final class BranchingProducer implements Producer {

    public final int kind;
    public final Object payload;

    public BranchingProducer(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                ContextHolder holder = (ContextHolder) payload;
                return new ContextService(holder);
            }
            default: {
                ViewStateHolder holder = (ViewStateHolder) payload;
                StateSnapshot snapshot = holder.snapshot;
                StateData state = snapshot.data;
                // A snapshot that has data becomes ViewStateLoaded with its details, and null data
                // yields the shared ViewStateEmpty instance.
                holder.state.setValue(state != null && state != null
                    ? new ViewState.ViewStateLoaded(state, snapshot.details)
                    : ViewState.ViewStateEmpty.INSTANCE);
                return VoidResult.INSTANCE;
            }
        }
    }
}
