/*
 * A no-argument function with three behaviors keyed by kind; the untyped target is cast to
 * whatever its branch needs, and only kind 1 computes its result locally rather than forwarding.
 */
package androidx.compose.foundation.text.selection;

import com.lorrafen.ads.AdsModule;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview.b_2$a;

import kotlin.jvm.functions.Function0;

import kotlin.reflect.KProperty;

import settings.SdkContext;

public final class SelectionHandleOffsetAction implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionHandleOffsetAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return AndroidSelectionHandles_androidKt.i((OffsetProvider) target);
            case 1:
                // Whole seconds since the stored timestamp, or null when there are none.
                SdkContext context = ((AdsModule) target).getComponent().sdkContext;
                SdkContext.LongProperty lastTimestamp = context.lastTimestamp;
                KProperty<Object>[] properties = SdkContext.properties;
                int seconds = 0;
                // A zero or negative stored timestamp counts as absent, so seconds stays 0 and
                // null is returned.
                if (lastTimestamp.getValue(context, properties[2]).longValue() > 0) {
                    // Example: stored 10000 ms and now 13500 ms gives 3500 / 1000 = 3 seconds by
                    // integer division; a future timestamp gives a negative value, which Math.max
                    // clamps to 0.
                    seconds = Math.max(0, (int) ((System.currentTimeMillis() - lastTimestamp.getValue(context, properties[2]).longValue()) / ((long) 1000)));
                }
                if (seconds > 0) {
                    return Integer.valueOf(seconds);
                }
                return null;
            default:
                return b_2$a.a((Function0) target);
        }
    }
}
