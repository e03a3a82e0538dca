/*
 * Reads a JSON object into a LibraryInfo, requiring the arch, libraryName and buildId fields and
 * skipping any others. The same class also forwards a cast input to a3_2.t as a mapping function,
 * creates symbolic links as a three-argument IO function, and acts as a callback that only checks
 * its argument's type. Static helpers log or append joined strings. None of these roles share
 * state, so each can be called on its own.
 */
package android.support.v4.media.session;

import android.util.JsonReader;

import androidx.arch.core.util.Function;

import com.applovin.impl.a3_2;
import com.applovin.impl.j5_2;
import com.ironsource.mediationsdk.logger.IronLog;

import io.bidmachine.media3.common.util.p;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

import json.JsonTransform;

import model.LibraryInfo;

import org.apache.commons.io.function.IOTriFunction;

import util.Strings;

public final class LibraryInfoReader implements Function, JsonTransform.JsonAdapter, p.a_2, IOTriFunction {
    @Override
    public Object apply(Object input) {
        // Casts the input and returns whatever a3_2.t produces for it.
        j5_2 value = (j5_2) input;
        return a3_2.t(value);
    }

    // Concatenates four strings and logs the result verbosely through IronLog
    public static void logConcatenated(String name, String key, String value, String extra, IronLog log) {
        log.verbose(new StringBuilder(name).append(key).append(value).append(extra).toString());
    }

    // Appends a long value followed by a string to the builder and returns the result
    public static String appendLongAndString(long value, String suffix, StringBuilder builder) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The reader must sit at the start of an object; a field name that repeats overwrites the
        // earlier value.
        reader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A null name throws NullPointerException here, before the switch.
            name.getClass();
            switch (name) {
                case "libraryName":
                    libraryName = reader.nextString();
                    // A null value stops parsing with a message that names the field.
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    break;
                case "arch":
                    arch = reader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    break;
                case "buildId":
                    buildId = reader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    break;
                // Unknown fields are skipped whole, nested objects and arrays included, so the
                // loop always lands on the next field name.
                default:
                    reader.skipValue();
                    break;
            }
        }
        // Consumes the closing brace, leaving the reader just past this object.
        reader.endObject();
        // The check runs only after the whole object is read, so field order in the JSON doesn't
        // matter and a missing field is reported only here.
        if ((arch == null) || (libraryName == null) || (buildId == null)) {
            StringBuilder missing = new StringBuilder();
            if (arch == null) {
                missing.append(" arch");
            }
            if (libraryName == null) {
                missing.append(" libraryName");
            }
            if (buildId == null) {
                missing.append(" buildId");
            }
            // Missing names are listed in fixed arch, libraryName, buildId order, each with a
            // leading space; an object holding only arch yields " libraryName buildId".
            throw new IllegalStateException(Strings.join("Missing required properties:", missing));
        }
        LibraryInfo info = new LibraryInfo(arch, libraryName, buildId);
        return info;
    }

    @Override
    public void invoke(Object target) {
        // A null or wrongly typed target throws here; nothing else is done.
        io.bidmachine.media3.exoplayer.analytics.b_2 listener = (io.bidmachine.media3.exoplayer.analytics.b_2) target;
        listener.getClass();
    }

    @Override
    public Object apply(Object link, Object linkTarget, Object attributes) throws IOException {
        // Creates link pointing at linkTarget with the given attributes; an IOException, such as
        // one for a link path that already exists, reaches the caller.
        return Files.createSymbolicLink((Path) link, (Path) linkTarget, (FileAttribute[]) attributes);
    }
}
