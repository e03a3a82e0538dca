/*
 * No-argument supplier: kind 0 returns DragGestureDetectorKt.h().
 */
package androidx.compose.foundation.gestures;

import io.bidmachine.iab.bridge.c_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class x0_2 implements t20.a_2 {
    public final int b;

    public x0_2(int kind) {
        this.b = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.h();
            // Other kinds read c_2.a, which initializes class c_2 if needed, and then return a
            // fixed message string.
            default:
                CopyOnWriteArrayList list = c_2.a;
                return "handleJsCommand not found";
        }
    }
}
