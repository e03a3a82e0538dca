/*
 * Single-argument callback with three targets chosen by kind, each pairing the stored owner with
 * the argument. The pairs are autofill data for a semantics node, a semantics receiver for a
 * string, or a database for a Locale.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.material.SliderKt;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.room.support.AutoClosingRoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Locale;

public final class r_2 implements t20.l {
    public final int b;
    public final Object c;

    public r_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        int kind = this.b;
        Object owner = this.c;
        switch (kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.e((CoreTextFieldSemanticsModifierNode) owner,
                        (FillableData) arg);
            case 1:
                // For kind 1 the owner is a String, passed first to SliderKt.n ahead of the
                // semantics receiver.
                return SliderKt.n((String) owner, (SemanticsPropertyReceiver) arg);
            default:
                // Any kind other than 0 or 1 treats the owner as a Locale and the argument as a
                // SupportSQLiteDatabase.
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e((Locale) owner,
                        (SupportSQLiteDatabase) arg);
        }
    }
}
