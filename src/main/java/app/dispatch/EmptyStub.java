/*
 * Declares an empty final class; it can be instantiated but does nothing.
 */
package app.dispatch;

public final class EmptyStub {
}
