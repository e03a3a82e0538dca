/*
 * A ScopedProvider whose get() returns, on every call, the instance given at construction, with
 * nothing computed.
 */
package app.scoped;

public final class InstanceProvider<T> implements ScopedProvider<T> {
    public final T instance;

    public InstanceProvider(T instance) {
        this.instance = instance;
    }

    @Override
    public final T get() {
        return this.instance;
    }
}
