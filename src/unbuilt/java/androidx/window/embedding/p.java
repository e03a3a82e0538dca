/*
 * Function1 that takes a WindowMetrics and returns EmbeddingAdapter.VendorApiLevel1Impl.e for the
 * stored SplitRule and Context, so one rule and context are paired with whatever metrics each call
 * supplies.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import kotlin.jvm.functions.Function1;

public final class p implements Function1 {
    public final Context c;
    public final SplitRule b;

    public p(Context context, SplitRule splitRule) {
        this.b = splitRule;
        this.c = context;
    }

    public final Object invoke(Object p1) {
        WindowMetrics metrics = (WindowMetrics) p1;
        Context context = this.c;
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.b, context, metrics);
    }
}
