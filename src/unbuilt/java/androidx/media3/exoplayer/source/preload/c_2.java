package androidx.media3.exoplayer.source.preload;

import filters.Condition;

/**
 * Filter condition that casts each element to a preload Status and tests it with
 * SourcePreloadControl's static check c.
 */
public final class c_2 implements Condition {
    @Override // filters.Condition
    public final boolean apply(Object status) {
        return DefaultPreloadManager.SourcePreloadControl.c((DefaultPreloadManager.Status) status);
    }
}
