/*
 * Stateless callback that casts its argument to Long and delegates to
 * AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.c.
 */
package androidx.compose.foundation.text.input.internal;

public final class b_2 implements t20.l {
    @Override // t20.l
    public final Object invoke(Object arg) {
        return AndroidLegacyPlatformTextInputServiceAdapter$startInput$2$1$1.c((Long) arg);
    }
}
