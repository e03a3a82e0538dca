/*
 * Casts the input to AnimationData and returns AnimationDataConverter.b of it.
 */
package androidx.compose.foundation.gestures;

public final class AnimationDataMapper implements t20.l {
    @Override
    public final Object invoke(Object obj) {
        return AnimationDataConverter.b((AnimationData) obj);
    }
}
