/*
 * A one-argument function holding two captured objects whose types depend on kind: kind 0 reads
 * them as a Density and a MutableState and maps a DpSize through a text field selection helper,
 * while any other kind reads them as a KSerializer and a SavedStateConfiguration and passes a
 * Bundle to a serializable saver helper.
 */
package androidx.compose.foundation.text.selection;

import android.os.Bundle;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;
import androidx.savedstate.serialization.SavedStateConfiguration;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;

public final class SelectionSaverMapper implements Function1 {
    public final Object primary;
    public final Object secondary;
    public final int kind;

    public SelectionSaverMapper(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Density density = (Density) this.primary;
                MutableState mutableState = (MutableState) this.secondary;
                return TextFieldSelectionManager_androidKt.f(density, mutableState, (DpSize) obj);

            default:
                return SerializableSaverKt.a((KSerializer) this.primary, (SavedStateConfiguration) this.secondary, (Bundle) obj);
        }
    }
}
