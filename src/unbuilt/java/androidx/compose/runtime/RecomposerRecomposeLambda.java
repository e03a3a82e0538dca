/*
 * Captures a composition and a scatter set, then for each value it receives calls Recomposer.b
 * with composition, set and value in that order. The constructor takes the set first and the
 * composition second.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import functions.Function1;

public final class RecomposerRecomposeLambda implements Function1 {
    public final ControlledComposition composition;
    public final MutableScatterSet values;

    public RecomposerRecomposeLambda(MutableScatterSet mutableScatterSet, ControlledComposition controlledComposition) {
        this.composition = controlledComposition;
        this.values = mutableScatterSet;
    }

    @Override // functions.Function1
    public final Object invoke(Object value) {
        return Recomposer.b(this.composition, this.values, value);
    }
}
