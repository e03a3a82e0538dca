/*
 * A one-argument function keyed by kind: kind 0 treats the target as a Function0 and passes it
 * with the incoming Density to a static helper, while any other kind pairs its target with an
 * AppSetIdInfo input instead.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.unit.Density;

import com.chartboost.sdk.impl.u2;
import com.google.android.gms.appset.AppSetIdInfo;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SelectionManagerDensityMapper implements Function1 {
    public final int kind;
    public final Object target;

    public SelectionManagerDensityMapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return SelectionManager_androidKt.e((Function0) target, (Density) obj);
            default:
                return u2.a((u2) target, (AppSetIdInfo) obj);
        }
    }
}
