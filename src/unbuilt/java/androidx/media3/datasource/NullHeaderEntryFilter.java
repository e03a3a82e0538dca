/*
 * Predicate that casts its input to Map.Entry and passes the test to NullFilteringHeadersMap.b.
 */
package androidx.media3.datasource;

import java.util.Map;

public final class NullHeaderEntryFilter implements base.Predicate {
    @Override
    public final boolean apply(Object entry) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.b((Map.Entry) entry);
    }
}
