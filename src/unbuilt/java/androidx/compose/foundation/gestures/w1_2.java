/*
 * Wraps MouseWheelScrollingLogic$busyReceive$2$job$1.c as a t20.l over a Long argument.
 */
package androidx.compose.foundation.gestures;

public final class w1_2 implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return MouseWheelScrollingLogic$busyReceive$2$job$1.c((Long) obj);
    }
}
