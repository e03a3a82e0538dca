package app.io;

import com.adsurge.adn.B.g_2;

import flow.Flow;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.io.function.IOTriFunction;

public final class AttributeReader implements g_2.a_2, IOTriFunction {
    public static AtomicBoolean newFlag(Flow flow, boolean adAccept) {
        flow.prepare();
        return new AtomicBoolean(adAccept);
    }

    @Override
    public boolean a(int pos, int start, int count, int after, int end) {
        return g_2.b(pos, start, count, after, end);
    }

    @Override
    public Object apply(Object pathArg, Object attributesArg, Object optionsArg) throws IOException {
        Path path = (Path) pathArg;
        String attributes = (String) attributesArg;
        // The third argument must be a LinkOption array or the cast throws; the result maps each
        // requested attribute name to its value.
        return Files.readAttributes(path, attributes, (LinkOption[]) optionsArg);
    }
}
