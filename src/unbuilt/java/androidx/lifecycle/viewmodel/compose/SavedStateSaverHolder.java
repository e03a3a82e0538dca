/*
 * Holds a Saver and a Producer of the state, both fixed at construction, for use as a delegate
 * provider.
 */
package androidx.lifecycle.viewmodel.compose;

import androidx.compose.runtime.saveable.Saver;

import functions.Producer;
import properties.DelegateProvider;

public final class SavedStateSaverHolder implements DelegateProvider {
    public final Saver saver;
    public final Producer stateProvider;

    public SavedStateSaverHolder(Saver saver, Producer stateProvider) {
        this.saver = saver;
        this.stateProvider = stateProvider;
    }
}
