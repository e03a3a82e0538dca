/*
 * Lazy value provider whose get always returns one fixed message about a missing background
 * source. It sits alongside a view-inflation helper and a composition helper.
 */
package androidx.compose.foundation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import functions.Function2;

import io.bidmachine.utils.lazy.b_2;

public final class x_2 implements b_2 {
    public static View a(ViewGroup viewGroup, int layoutId, ViewGroup root, boolean attachToRoot) {
        // Inflation uses the container's Context, and attachToRoot decides whether the new view is
        // added to root.
        return LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /**
     * Runs content before ending the current node, so anything content emits lands inside that
     * node. The result reports whether tracing is active.
     */
    public static boolean b(Composer composer, int changed, Function2 content) {
        content.invoke(composer, Integer.valueOf(changed));
        composer.endNode();
        return ComposerKt.isTraceInProgress();
    }

    @Override
    public Object get() {
        return "BackgroundSource don't found. Set one of: color, gradient";
    }
}
