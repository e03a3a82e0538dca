package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import v90.l;

/**
 * Binds a rule and a context, then checks each WindowMetrics passed in.
 */
public final class p implements l {
    public final SplitRule b;
    public final Context c;

    /**
     * The constructor takes context first, but the fields store the rule first.
     */
    public p(Context context, SplitRule splitRule) {
        this.b = splitRule;
        this.c = context;
    }

    @Override // v90.l
    public final Object invoke(Object obj) {
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.b, this.c, (WindowMetrics) obj);
    }
}
