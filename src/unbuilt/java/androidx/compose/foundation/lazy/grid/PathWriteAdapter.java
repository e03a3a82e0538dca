package androidx.compose.foundation.lazy.grid;

import io.bidmachine.media3.common.util.p;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.util.ArrayList;

import org.apache.commons.io.function.IOTriFunction;

public final class PathWriteAdapter implements p.a_2, IOTriFunction {
    // Appends the value to the list and returns the sum of the other two arguments.
    public static int addAndSum(int value, ArrayList list, int first, int second) {
        // The list is changed before the sum is computed, even if the caller ignores the result.
        list.add(Integer.valueOf(value));
        // Plain int addition, so the sum wraps silently on overflow.
        return first + second;
    }

    @Override
    public Object apply(Object input1, Object input2, Object input3) throws IOException {
        // Files.write uses CREATE, TRUNCATE_EXISTING and WRITE when the options array is empty.
        return Files.write((Path) input1, (byte[]) input2, (OpenOption[]) input3);
    }

    @Override
    public void invoke(Object obj) {
        // The callback does nothing beyond dereferencing the listener.
        ((io.bidmachine.media3.exoplayer.analytics.b_2) obj).getClass();
    }
}
