/*
 * Declares an empty final class that has no declared members and no behaviour.
 */
package app.dispatch;

public final class EmptyHolder2 {
}
