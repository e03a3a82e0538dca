/*
 * Pairs a prefix-plus-index formatter with a four-argument IO function that creates a temporary
 * file, and with a callback that only checks its argument's type.
 */
package android.support.v4.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

import io.bidmachine.media3.common.util.p;

import org.apache.commons.io.function.IOQuadFunction;

public final class TempFileCreator implements p.a_2, IOQuadFunction {

    public static String formatIndexed(int index, String prefix) {
        // The prefix comes first, so index 3 with prefix "part" gives "part3".
        StringBuilder builder = new StringBuilder(prefix).append(index);
        return builder.toString();
    }

    @Override
    public Object apply(Object directory, Object prefix, Object suffix, Object attributes) throws IOException {
        // Files.createTempFile makes a file with a unique name built from prefix and suffix inside
        // the given directory; any IOException reaches the caller.
        return Files.createTempFile((Path) directory, (String) prefix, (String) suffix, (FileAttribute[]) attributes);
    }

    @Override
    public void invoke(Object target) {
        io.bidmachine.media3.exoplayer.analytics.b_2 listener = (io.bidmachine.media3.exoplayer.analytics.b_2) target;
        listener.getClass();
    }
}
