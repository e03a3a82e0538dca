/*
 * Dispatches a no-argument invoke on the kind code to one of four actions over the stored target,
 * whose expected type depends on the kind.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.unit.Density;
import androidx.room.RoomDatabase;

import e30.d1;

import m30.c_2;

public final class g_2 implements t20.a_2 {
    public final int b;
    public final Object c;

    public g_2(Object target, int kind) {
        this.b = kind;
        this.c = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.b;
        Object obj = this.c;
        switch (kind) {
            case 0:
                return AnchoredDraggableKt.d((Density) obj);
            case 1:
                return androidx.compose.material.AnchoredDraggableState.f((androidx.compose.material.AnchoredDraggableState) obj);
            case 2:
                return RoomDatabase.d((Runnable) obj);
            // Any kind from 3 up, or below 0, lands here; getClass throws NullPointerException if
            // field e is null, and reading d1.a initializes class d1 before the fixed m30.b_2.d is
            // returned.
            default:
                ((i00.e_2) (h00.f) obj).e.getClass();
                c_2 ignored = d1.a;
                return m30.b_2.d;
        }
    }
}
