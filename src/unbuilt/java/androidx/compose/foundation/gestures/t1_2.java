/*
 * Groups static int and list helpers with a cs.q_2.a_2 callback whose invoke only casts its
 * argument to mq.b_2.
 */
package androidx.compose.foundation.gestures;

import java.util.ArrayList;

public final class t1_2 implements cs.q_2.a_2 {
    public static void c(int i, int i2, int i3, int i4, int i5) {
        j20.j0_2.G(i);
        j20.j0_2.G(i2);
        j20.j0_2.G(i3);
        j20.j0_2.G(i4);
        j20.j0_2.G(i5);
    }

    /**
     * Adds the Long hash of newValue to i, then multiplies by i2. For example, i=3, i2=31 and
     * newValue=5 give (5+3)*31 = 248.
     */
    public static int a(int i, int i2, long newValue) {
        return (Long.hashCode(newValue) + i) * i2;
    }

    public static Object b(int size, ArrayList arrayList) {
        // Counts size positions back from the end. Size 1 returns the last element; size 0, or a
        // size larger than the list, throws IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - size);
    }

    @Override
    public void invoke(Object obj) {
        ((mq.b_2) obj).getClass();
    }
}
