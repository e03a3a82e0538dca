/*
 * Memoizes a ScopedProvider. The first get() computes the value under a lock and caches it, later
 * calls return the cached value without locking, and the wrapped provider reference is dropped
 * once the cache is filled.
 */
package app.scoped;

import providers.ValueProvider;

public final class DoubleCheckProvider<T> implements ValueProvider<T> {
    /**
     * A private sentinel that no provider can return, so a provider that returns null is still
     * cached as null rather than recomputed.
     */
    public static final Object UNINITIALIZED = new Object();
    public volatile Object cached;
    public volatile ScopedProvider<T> provider;

    /**
     * Returns the argument unchanged if it is already a DoubleCheckProvider, which avoids stacking
     * a second cache on the first.
     */
    public static <T> ValueProvider<T> of(ScopedProvider<T> scopedProvider) {
        if ((Object) scopedProvider instanceof DoubleCheckProvider) {
            return scopedProvider;
        }
        DoubleCheckProvider doubleCheckProvider = new DoubleCheckProvider();
        doubleCheckProvider.cached = UNINITIALIZED;
        doubleCheckProvider.provider = scopedProvider;
        return doubleCheckProvider;
    }

    @Override
    public final T get() {
        // Double-checked lazy initialization: the wrapped provider is called at most once.
        Object result = this.cached;
        Object uninitialized = UNINITIALIZED;
        if (result == uninitialized) {
            synchronized (this) {
                result = this.cached;
                if (result == uninitialized) {
                    result = this.provider.get();
                    Object current = this.cached;
                    // A recursive call during provider.get() may already have filled cached; the
                    // result is accepted only when it is the identical object, which keeps one
                    // value per scope.
                    if (current == uninitialized || current == result) {
                        this.cached = result;
                        // Dropping the provider lets it be garbage collected; later calls never
                        // reach here because cached no longer holds the sentinel.
                        this.provider = null;
                    } else {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                }
            }
        }
        return (T) result;
    }
}
