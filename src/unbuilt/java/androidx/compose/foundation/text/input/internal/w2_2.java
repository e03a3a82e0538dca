/*
 * Zero-argument supplier where kinds 0 and 1 forward the owner to a static helper, while any other
 * kind reads the classifier of the first KType in an owner list.
 */
package androidx.compose.foundation.text.input.internal;

import com.applovin.mediation.adapters.MintegralMediationAdapterS;

import java.util.ArrayList;

import kotlin.reflect.KType;

import t20.a_2;

public final class w2_2 implements a_2 {
    public final int b;
    public final Object c;

    public w2_2(Object owner, int kind) {
        this.b = kind;
        this.c = owner;
    }

    @Override // t20.a_2
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return TextFieldDecoratorModifierNode.m((TextFieldDecoratorModifierNode) this.c);
            case 1:
                return MintegralMediationAdapterS.y((MintegralMediationAdapterS) this.c);
            default:
                // The list must be non-empty and hold a KType at index 0; an empty list throws
                // IndexOutOfBoundsException, and any other element type throws ClassCastException.
                return ((KType) ((ArrayList) this.c).get(0)).getClassifier();
        }
    }
}
