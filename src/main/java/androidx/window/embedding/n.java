/*
 * Declares an empty static method b, which does nothing when called.
 */
package androidx.window.embedding;

public final class n {
    public static final void b() {
    }
}
