/*
 * Routes one argument by kind: 0 passes a PointerInputChange to DragGestureDetectorKt.m, and any
 * other kind passes the raw argument to TextFieldValue.b.
 */
package androidx.compose.foundation.gestures;

import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.text.input.TextFieldValue;

public final class w0 implements t20.l {
    public final int b;

    public w0(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.m((PointerInputChange) obj);
            default:
                return TextFieldValue.b(obj);
        }
    }
}
