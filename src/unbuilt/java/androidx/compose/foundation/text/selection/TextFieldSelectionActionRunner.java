/*
 * A no-argument function with four behaviors keyed by kind: kinds 0 to 2 forward their target to
 * static helpers for a TextFieldSelectionManager, an Interstitial and a third type, and any other
 * kind performs an Action and returns Unit.
 */
package androidx.compose.foundation.text.selection;

import actions.Action;

import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.impl.w0;

import core.UnitValue;

import kotlin.jvm.functions.Function0;

public final class TextFieldSelectionActionRunner implements Function0 {
    public final int kind;
    public final Object target;

    public TextFieldSelectionActionRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TextFieldSelectionManager_androidKt.b((TextFieldSelectionManager) this.target);
            case 1:
                return Interstitial.a((Interstitial) this.target);
            case 2:
                return w0.b((w0) this.target);
            default:
                ((Action) this.target).perform();
                return UnitValue.INSTANCE;
        }
    }
}
