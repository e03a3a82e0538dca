/*
 * Stateless callback that casts its argument to Long and forwards it to
 * AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.c.
 */
package androidx.compose.foundation.text.input.internal;

public final class f implements t20.l {
    @Override // t20.l
    public final Object invoke(Object arg) {
        return AndroidTextInputSession_androidKt$platformSpecificTextInputSession$3$2$1.c((Long) arg);
    }
}
