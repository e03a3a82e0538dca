/*
 * Runnable carrying a tag and two arguments; run() casts both according to the tag and passes them
 * to a static helper, so the pair can be delivered later on whatever thread runs it.
 */
package androidx.work.impl.constraints.trackers;

import android.graphics.Bitmap;

import com.inmobi.media.Kj;
import com.inmobi.media.bk_2;

import java.util.List;

public final class a_2 implements Runnable {
    public final int b;
    public final Object c;
    public final Object d;

    public a_2(int i, Object first, Object second) {
        this.b = i;
        this.c = first;
        this.d = second;
    }

    @Override
    public final void run() {
        // Tag 0 expects a List in c and a ConstraintTracker in d; any other tag expects a bk_2
        // then a Bitmap, so the constructor order matters for the casts.
        switch (this.b) {
            case 0:
                ConstraintTracker.a((List) this.c, (ConstraintTracker) this.d);
                return;
            default:
                Kj.a((bk_2) this.c, (Bitmap) this.d);
                return;
        }
    }
}
