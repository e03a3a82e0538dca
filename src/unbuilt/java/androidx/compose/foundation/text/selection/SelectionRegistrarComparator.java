/*
 * A Comparator that hands both objects, with its stored target, to a static helper picked by kind:
 * kind 0 uses a SelectionLayoutComparatorHolder, which carries layout coordinates, and any other
 * kind uses another target type.
 */
package androidx.compose.foundation.text.selection;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Comparator;

public final class SelectionRegistrarComparator implements Comparator {
    public final int kind;
    public final Object target;

    public SelectionRegistrarComparator(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return SelectionRegistrarImpl.b((SelectionLayoutComparatorHolder) this.target, first, second);
            default:
                return MediaCodecUtil.a((MediaCodecUtil.f) this.target, first, second);
        }
    }
}
