/*
 * Implements two single-method interfaces by delegating interpolation to Transition.f and
 * constructor lookup to DefaultExtractorsFactory.b, and adds a static hash-combining step.
 */
package androidx.compose.foundation.gestures;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.extractor.DefaultExtractorsFactory;

import java.lang.reflect.Constructor;

public final class v1 implements Interpolator, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    @Override
    public float getInterpolation(float v) {
        return Transition.f(v);
    }

    /**
     * Example: a(1, 31, 2L) is (2 + 1) * 31 = 93; int overflow wraps silently.
     */
    public static int a(int seed, int multiplier, long value) {
        return (Long.hashCode(value) + seed) * multiplier;
    }

    @Override
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }
}
