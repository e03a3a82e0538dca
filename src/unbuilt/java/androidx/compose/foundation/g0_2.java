/*
 * Collects small string and thread helpers with a platform-info extractor. The extractor asks the
 * package manager which installer installed this app, passes that name through
 * FirebaseCommonRegistrar.a, and falls back to an empty string.
 */
package androidx.compose.foundation;

import android.content.Context;
import android.os.HandlerThread;

import androidx.compose.ui.unit.Dp;

import com.google.firebase.FirebaseCommonRegistrar;

import platform.PlatformInfo;

public final class g0_2 implements PlatformInfo.Extractor {
    /**
     * The thread is started before it is returned, so callers receive it already running.
     */
    public static HandlerThread a(String name) {
        HandlerThread handlerThread = new HandlerThread(name);
        handlerThread.start();
        return handlerThread;
    }

    /**
     * Appends the parts in the order first, separator, second, suffix. For example, 3, "x", 4 and
     * "px" give "3x4px".
     */
    public static void c(int first, int second, String separator, String suffix, StringBuilder sb) {
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        sb.append(suffix);
    }

    public static void d(StringBuilder sb, String suffix, float value) {
        sb.append((Object) Dp.toString_impl(value));
        sb.append(suffix);
    }

    @Override
    public String b(Context context) {
        // The installer name is null when no installer is recorded for the package, and that case
        // returns an empty string.
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (installerPackageName != null) {
            return FirebaseCommonRegistrar.a(installerPackageName);
        }
        return "";
    }
}
