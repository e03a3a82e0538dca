/*
 * Single-argument callback where kind 0 passes an EditCommand to RecordingInputConnection.a with
 * the stored connection, and any other kind acts on an SdkContext owner and returns d20.i0_2.a.
 */
package androidx.compose.foundation.text.input.internal;

import androidx.compose.ui.text.input.EditCommand;

import sdk.SdkContext;

public final class k2 implements t20.l {
    public final int b;
    public final Object c;

    public k2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.l
    public final Object invoke(Object arg) {
        switch (this.b) {
            case 0:
                return RecordingInputConnection.a((RecordingInputConnection) this.c, (EditCommand) arg);
            default:
                // The passed value is ignored; the stored value is reset to 0.
                SdkContext context = (SdkContext) this.c;
                context.valueDelegate.b(context, SdkContext.delegatedProperties[9], 0);
                // The result does not depend on the input; the same constant comes back on every
                // call of this branch.
                return d20.i0_2.a;
        }
    }
}
