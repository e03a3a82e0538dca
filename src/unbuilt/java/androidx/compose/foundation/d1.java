/*
 * Bundles a helper that records a Dp value in an inspector's element sequence with two callbacks,
 * one that type-checks an incoming value and one that forwards a completion flag.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;
import androidx.compose.ui.unit.Dp;

import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import io.bidmachine.media3.common.util.p;
import io.bidmachine.media3.exoplayer.analytics.b_2;

public final class d1 implements FeatureManager.Callback, p.a_2 {
    /**
     * Stores the value boxed as a Dp under name, then returns the inspector's properties rather
     * than the sequence passed in.
     */
    public static ValueElementSequence a(float value, ValueElementSequence valueElementSequence, String name, InspectorInfo inspectorInfo) {
        valueElementSequence.set(name, Dp.box_impl(value));
        return inspectorInfo.getProperties();
    }

    /**
     * The cast throws ClassCastException for a non-b_2 argument, and getClass throws
     * NullPointerException on null. Nothing else is done.
     */
    @Override
    public void invoke(Object obj) {
        ((b_2) obj).getClass();
    }

    /**
     * Passes the flag to AppEventsManager$start$1.p, where e1_2 uses n.
     */
    @Override
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.p(enabled);
    }
}
