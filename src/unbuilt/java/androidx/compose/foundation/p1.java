/*
 * No-argument supplier. Mode 0 returns OverscrollConfiguration_androidKt.a(), and every other mode
 * returns the shared DefaultValue.INSTANCE.
 */
package androidx.compose.foundation;

import defaults.DefaultValue;

import functions.Function0;

public final class p1 implements Function0 {
    public final int b;

    public p1(int mode) {
        this.b = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return OverscrollConfiguration_androidKt.a();
            default:
                return DefaultValue.INSTANCE;
        }
    }
}
