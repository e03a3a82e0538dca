/*
 * A two-argument function that casts its first argument to SaverScope, then dispatches on classId:
 * 0 forwards the value as is to SaverKt.a, any other id casts it to TextMotion for
 * Savers_androidKt.e.
 */
package androidx.compose.runtime.saveable;

import androidx.compose.ui.text.Savers_androidKt;
import androidx.compose.ui.text.style.TextMotion;

import kotlin.jvm.functions.Function2;

public final class SaverDelegate implements Function2 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public SaverDelegate(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object receiver, Object value) {
        int classId = this.classId;
        // This cast runs before the switch, so a receiver that is not a SaverScope fails for every
        // id.
        SaverScope scope = (SaverScope) receiver;
        switch (classId) {
            case 0:
                return SaverKt.a(scope, value);
            default:
                return Savers_androidKt.e(scope, (TextMotion) value);
        }
    }
}
