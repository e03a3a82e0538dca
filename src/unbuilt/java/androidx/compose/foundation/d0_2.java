/*
 * A one-argument callback holding two captured values, chosen between by kind: kind 0 casts them
 * to Outline.Generic and Brush and draws through BorderModifierNode.e with the argument as the
 * ContentDrawScope.
 */
package androidx.compose.foundation;

import androidx.compose.runtime.snapshots.tooling.SnapshotObserverKt;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import v90.l;

public final class d0_2 implements l {

    public final int kind;
    public final Object first;
    public final Object second;

    public d0_2(int i, Object object, Object object2) {
        this.kind = i;
        this.first = object;
        this.second = object2;
    }

    @Override
    public final Object invoke(Object object) {
        Object result;
        switch (this.kind) {
            case 0:
                result = BorderModifierNode.e((Outline.Generic) this.first, (Brush) this.second, (ContentDrawScope) object);
                break;
            default:
                // Any other kind treats both captured values as one-argument callbacks and passes
                // them with the argument, uncast, to SnapshotObserverKt.b, so at this point the
                // argument can be of any type.
                result = SnapshotObserverKt.b((l) this.first, (l) this.second, object);
                break;
        }
        return result;
    }
}
