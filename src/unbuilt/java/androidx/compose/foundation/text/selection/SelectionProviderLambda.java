/*
 * Bundles three no-argument suppliers selected by kind. Kind 0 passes the captured text field
 * selection manager to TextFieldSelectionManagerKt.f, and kind 1 passes the captured Function1 to
 * RetainedEffectKt.c. Any other kind builds a ViewModelProvider.Factory by invoking the source's
 * factoryProducer with the source itself.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.runtime.retain.RetainedEffectKt;
import androidx.lifecycle.ViewModelProvider;

import functions.Function0;
import functions.Function1;

public final class SelectionProviderLambda implements Function0 {
    // Selects which lambda body invoke runs.
    public final int kind;
    public final Object target;

    public SelectionProviderLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldSelectionManagerKt.f((TextFieldSelectionManager) this.target);
            case 1:
                return RetainedEffectKt.c((Function1) this.target);
            default:
                viewmodel.ViewModelFactorySource source = (viewmodel.ViewModelFactorySource) this.target;
                // The producer receives its own owning source; a result that is not a
                // ViewModelProvider.Factory makes the cast throw ClassCastException.
                return (ViewModelProvider.Factory) source.factoryProducer.invoke(source);
        }
    }
}
