/*
 * Supplier whose get() returns what DataSourceBitmapLoader.b() produces on each call.
 */
package androidx.media3.datasource;

public final class BitmapLoaderSupplier implements base.Supplier {
    @Override
    public final Object get() {
        return DataSourceBitmapLoader.b();
    }
}
