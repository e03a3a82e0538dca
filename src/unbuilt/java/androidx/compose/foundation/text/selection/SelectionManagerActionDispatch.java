/*
 * A no-argument function that routes to one of three static helpers by kind, casting the single
 * stored target to the type that helper accepts: kind 0 takes a SelectionManager, kind 1 an
 * adapter, and all others a third type.
 */
package androidx.compose.foundation.text.selection;

import com.inmobi.media.M0;

import kotlin.jvm.functions.Function0;

import net.pubnative.adapters.applovin.AppLovinMediationVerveCustomNetworkAdapter;

public final class SelectionManagerActionDispatch implements Function0 {
    public final int kind;
    public final Object target;

    public SelectionManagerActionDispatch(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager_androidKt.a((SelectionManager) target);
            case 1:
                return AppLovinMediationVerveCustomNetworkAdapter.c((AppLovinMediationVerveCustomNetworkAdapter) target);
            default:
                return M0.a((M0) target);
        }
    }
}
