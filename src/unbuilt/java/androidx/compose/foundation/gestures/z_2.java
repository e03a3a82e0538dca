/*
 * Adapts AnimationDataConverter.b to v90.l; the argument must be an AnimationData.
 */
package androidx.compose.foundation.gestures;

public final class z_2 implements v90.l {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.b((AnimationData) obj);
    }
}
