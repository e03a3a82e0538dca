/*
 * Subclasses supply one abstract method, which returns a Throwable or null-free contract is not
 * fixed here.
 */
package app.future;

public abstract class FailureAccessor {
    public abstract Throwable tryInternalFastPathGetFailure();
}
