/*
 * Bundles a three-string concatenation helper with a three-argument IO function that writes lines
 * to a file, so the file write can be passed around as a generic function object.
 */
package android.support.v4.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;

import org.apache.commons.io.function.IOTriFunction;

public final class LinesWriter implements IOTriFunction {

    public static String concatThree(String first, String second, String third) {
        StringBuilder builder = new StringBuilder(first).append(second).append(third);
        return builder.toString();
    }

    @Override
    public Object apply(Object path, Object lines, Object options) throws IOException {
        // Casts the untyped arguments and hands them to Files.write; a wrong argument type fails
        // with ClassCastException, and an IOException from the write reaches the caller.
        return Files.write((Path) path, (Iterable) lines, (OpenOption[]) options);
    }
}
