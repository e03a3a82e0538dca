/*
 * Comparator over Download objects that leaves the ordering to a static method of
 * DownloadManager's internal handler; other argument types fail the cast.
 */
package androidx.media3.exoplayer.offline;

import java.util.Comparator;

public final class l implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return DownloadManager.InternalHandler.a((Download) first, (Download) second);
    }
}
