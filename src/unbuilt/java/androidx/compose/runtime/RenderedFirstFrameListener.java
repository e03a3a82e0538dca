/*
 * Combines two string helpers with a listener callback. concat puts the prefix before the value's
 * string form, and logVerbose joins prefix and suffix and logs the result at verbose level. invoke
 * casts each listener it is given and calls its onRenderedFirstFrame.
 */
package androidx.compose.runtime;

import com.ironsource.mediationsdk.logger.IronLog;

import io.bidmachine.media3.common.util.p;
import io.bidmachine.media3.common.y_2;

public final class RenderedFirstFrameListener implements p.a_2 {
    /**
     * For example, concat(5, "id=") yields "id=5", and a null value appends "null".
     */
    public static String concat(Object value, String prefix) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static void logVerbose(String prefix, String suffix, IronLog ironLog) {
        ironLog.verbose(new StringBuilder(prefix).append(suffix).toString());
    }

    @Override // io.bidmachine.media3.common.util.p.a_2
    public void invoke(Object listener) {
        ((y_2.c_2) listener).onRenderedFirstFrame();
    }
}
