/*
 * Picks by kind between AnchoredDraggableState.c on the raw argument and RoomRawQuery.a, which
 * needs a SQLiteStatement.
 */
package androidx.compose.foundation.gestures;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteStatement;

public final class l implements t20.l {
    public final int b;

    public l(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return AnchoredDraggableState.c(obj);
            // Reached for every kind except 0.
            default:
                return RoomRawQuery.a((SQLiteStatement) obj);
        }
    }
}
