/*
 * Callback that holds a string, a command list and an index, and passes them with each
 * TextFieldBuffer to ImeEditCommand_androidKt.b.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.foundation.text.input.TextFieldBuffer;

import java.util.List;

public final class b2_2 implements t20.l {
    public final List c;
    public final int d;
    public final String b;

    public b2_2(int index, String text, List commands) {
        this.b = text;
        this.c = commands;
        this.d = index;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        // The stored text comes first and the index third, unlike the constructor, which takes the
        // index first.
        return ImeEditCommand_androidKt.b(this.b, this.c, this.d, (TextFieldBuffer) arg);
    }
}
