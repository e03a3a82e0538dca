/*
 * Empty interface whose type parameter is bounded recursively by the interface itself.
 */
package app.generic;

public interface SelfBounded<T extends SelfBounded<T>> {
}
