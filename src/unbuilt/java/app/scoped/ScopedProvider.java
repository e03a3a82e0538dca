/*
 * Marker subtype of ValueProvider; DoubleCheckProvider.of takes this type for wrapping in a cache.
 */
package app.scoped;

import providers.ValueProvider;

public interface ScopedProvider<T> extends ValueProvider<T> {
}
