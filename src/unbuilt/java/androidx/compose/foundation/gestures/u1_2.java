/*
 * Adapts MouseWheelScrollingLogic$busyReceive$2$job$1.c to v90.l and requires a Long argument.
 */
package androidx.compose.foundation.gestures;

public final class u1_2 implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return MouseWheelScrollingLogic$busyReceive$2$job$1.c((Long) obj);
    }
}
