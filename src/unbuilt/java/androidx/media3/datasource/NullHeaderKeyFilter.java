/*
 * Predicate that casts its input to String and passes the test to NullFilteringHeadersMap.c.
 */
package androidx.media3.datasource;

public final class NullHeaderKeyFilter implements base.Predicate {
    @Override
    public final boolean apply(Object key) {
        return DefaultHttpDataSource.NullFilteringHeadersMap.c((String) key);
    }
}
