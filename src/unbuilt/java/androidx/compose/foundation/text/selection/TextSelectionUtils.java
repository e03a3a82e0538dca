/*
 * Three unrelated static helpers: one resets a prepared selection's cached x and reports its text
 * length, one writes an indexed string through a static writer and returns total plus delta, and
 * one stores two ints under two keys.
 */
package androidx.compose.foundation.text.selection;

import java.io.IOException;
import java.util.HashMap;

public final class TextSelectionUtils {
    public static int resetCachedXAndGetLength(BaseTextPreparedSelection target) {
        target.getState().resetCachedX();
        return target.getText$foundation().length();
    }

    public static int writeStringAndAdvance(com.explorestack.protobuf.t0_2 strings, int index, com.explorestack.protobuf.o output,
            int fieldNumber, int total, int delta) throws IOException {
        com.explorestack.protobuf.l0.writeString(output, fieldNumber, strings.getRaw(index));
        return total + delta;
    }

    public static void putIntPair(int firstValue, int secondValue, String firstKey, String secondKey, HashMap hashMap) {
        hashMap.put(firstKey, Integer.valueOf(firstValue));
        // If both keys are equal, the second put replaces the first, so only secondValue remains
        // under that key.
        hashMap.put(secondKey, Integer.valueOf(secondValue));
    }
}
