/*
 * Packs several deferred computations into one Supplier class: kind picks which one runs when
 * invoke is called, and arg carries the object it works on. Each branch casts arg to the type it
 * expects, so kind and arg must match at construction or invoke fails with ClassCastException.
 */
package app.viewmodel;

import adapter.DiffSource;

import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.retain.RetainedEffectKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.AsyncListDiffer;

import function.Block;
import function.Supplier;

public final class DelegatingSupplier implements Supplier {
    public final int kind;
    public final Object arg;

    /**
     * The target object comes before kind in the argument order.
     */
    public DelegatingSupplier(final Object arg, final int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        // Values 0 to 3 each select their own branch; any other value, including a negative one,
        // falls through to the AsyncListDiffer branch.
        switch (kind) {
            case 0: {
                final ViewModelHolder viewModelHolder = (ViewModelHolder) this.arg;
                {
                    // The holder's factory producer is called with the holder itself on every
                    // invoke; nothing is cached here.
                    final ViewModelProvider.Factory viewModelProviderFactory = (ViewModelProvider.Factory) viewModelHolder.factoryProducer.invoke(viewModelHolder);
                    return viewModelProviderFactory;
                }
            }
            case 1: {
                MutableState state = (MutableState) this.arg;
                {
                    return PlatformDefaultTextContextMenuProviders_androidKt.c(state);
                }
            }
            case 2: {
                return TextFieldSelectionManagerKt.d((TextFieldSelectionManager) this.arg);
            }
            case 3: {
                return RetainedEffectKt.a((Block) this.arg);
            }
            default: {
                DiffSource source = (DiffSource) this.arg;
                // Builds a new differ on each call, pairing the source with its own diffCallback.
                return new AsyncListDiffer(source, source.diffCallback);
            }
        }
    }
}
