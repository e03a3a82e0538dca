/*
 * Routes one argument by kind: 0 to the companion's f unchanged, 1 to
 * TriggerBasedInvalidationTracker.c as a SQLiteStatement, and every other kind to b9_2.b as a
 * Context.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;

import androidx.room.TriggerBasedInvalidationTracker;
import androidx.sqlite.SQLiteStatement;

import com.chartboost.sdk.impl.b9_2;

public final class r_2 implements t20.l {
    public final int b;

    public r_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return ((AnchoredDraggableState.Companion) null).f(obj);
            case 1:
                return TriggerBasedInvalidationTracker.c((SQLiteStatement) obj);
            default:
                return b9_2.b((Context) obj);
        }
    }
}
