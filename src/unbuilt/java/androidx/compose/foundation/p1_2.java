/*
 * A no-argument callback with no captured target: kind 0 returns
 * OverscrollConfiguration_androidKt.a(), and any other kind returns n0_2.a().
 */
package androidx.compose.foundation;

import com.moloco.sdk.service_locator.n0_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;

import ja0.q1_2;

import v90.a_2;

public final class p1_2 implements a_2 {

    public final int kind;

    public p1_2(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        Object result;
        switch (this.kind) {
            case 0:
                result = OverscrollConfiguration_androidKt.a();
                break;
            default:
                // Reading the static field MraidActivity.m_2 first triggers that class's static
                // initialisation, by Java's rules, before n0_2.a() is called.
                q1_2 value = MraidActivity.m_2;
                result = n0_2.a();
                break;
        }
        return result;
    }
}
