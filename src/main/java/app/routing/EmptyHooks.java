package app.routing;

public final class EmptyHooks {
    /**
     * Has no effect and cannot throw, so callers may invoke it anywhere.
     */
    public static void noop() {
    }
}
