/*
 * A one-argument function keyed by kind: kind 0 hands a SelectionManager target and incoming
 * LayoutCoordinates to a static helper, and every other kind casts target and input to different
 * types for another helper. A wrong input type throws ClassCastException.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.layout.LayoutCoordinates;

import com.moloco.sdk.internal.services.bidtoken.c_2;

import kotlin.jvm.functions.Function1;

import payload.Payload;

public final class SelectionManagerCoordinatesMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SelectionManagerCoordinatesMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager.g((SelectionManager) target, (LayoutCoordinates) obj);
            default:
                return c_2.a((c_2) target, (Payload) obj);
        }
    }
}
