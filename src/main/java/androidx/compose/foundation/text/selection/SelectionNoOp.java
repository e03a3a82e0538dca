/*
 * Offers one static method that does nothing when called.
 */
package androidx.compose.foundation.text.selection;

public final class SelectionNoOp {
    public static void noOp() {
    }
}
