/*
 * A final class with an empty body and no state or behaviour.
 */
package app.dispatch;

public final class EmptyShell {
}
