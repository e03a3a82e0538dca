/*
 * Packs three zero-argument suppliers, chosen by the constructor tag. They return a
 * DragGestureDetectorKt.e result, the current wall-clock time in milliseconds as a boxed Long, or
 * a new Gson.
 */
package androidx.compose.foundation.gestures;

import com.google.gson.Gson;

public final class t0_2 implements v90.a_2 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int b;

    public t0_2(int i) {
        this.b = i;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return DragGestureDetectorKt.e();
            case 1:
                return Long.valueOf(System.currentTimeMillis());
            default:
                // Each call builds a fresh Gson, and nothing is cached between calls.
                return new Gson();
        }
    }
}
