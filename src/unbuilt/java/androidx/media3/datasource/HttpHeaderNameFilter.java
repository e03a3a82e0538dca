/*
 * Predicate that casts each input to String and passes the test to HttpDataSource.a.
 */
package androidx.media3.datasource;

public final class HttpHeaderNameFilter implements base.Predicate {
    @Override
    public final boolean apply(Object headerName) {
        return HttpDataSource.a((String) headerName);
    }
}
