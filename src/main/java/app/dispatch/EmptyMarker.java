/*
 * An empty final class with no declared fields, constructors or methods.
 */
package app.dispatch;

public final class EmptyMarker {
}
