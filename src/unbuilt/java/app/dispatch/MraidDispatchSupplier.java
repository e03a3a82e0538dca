/*
 * Builds a value on invoke() by kind: kind 0 delegates to km_2.i, kind 1 assembles a result
 * through n.a from a qn.b_2 builder and its scope, and any other kind formats a message describing
 * an exception.
 */
package app.dispatch;

import android.util.SparseArray;

import androidx.compose.foundation.layout.a2;

import com.inmobi.media.km_2;

import ga0.k0_2;

import io.bidmachine.iab.mraid.MraidActivity;

import qn.n;

import v90.a_2;

public final class MraidDispatchSupplier implements a_2 {
    public final Object target;
    public final int kind;

    public MraidDispatchSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                return km_2.i((km_2) target);
            }
            case 1: {
                qn.b_2 builder = (qn.b_2) target;
                lo.q_2 mraid = builder.e();
                k0_2 scope = builder.b;
                // f() may return null; the null check then passes null to n.a instead of calling
                // a() on a missing value.
                lo.q_2 mraidSplash = builder.f();
                return n.a(mraid, scope, mraidSplash != null ? mraidSplash.a() : null, new a2(builder, 1));
            }
            default: {
                Exception exception = (Exception) target;
                SparseArray sparseArray = MraidActivity.f;
                // Concatenation renders the exception through toString(), or as the text null if
                // the target is null.
                return "Exception during showing MraidInterstitial in MraidActivity: " + exception;
            }
        }
    }
}
