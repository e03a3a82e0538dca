/*
 * Declares a final class whose body is empty, so it holds nothing.
 */
package app.dispatch;

public final class EmptyPlaceholder {
}
