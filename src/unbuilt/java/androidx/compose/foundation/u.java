/*
 * A one-argument callback whose kind picks a pair of casts for the target and the argument: 0 uses
 * BasicTooltipState and DisposableEffectScope for BasicTooltipKt.a, and 1 uses
 * TextFieldDecoratorModifierNode and DragAndDropEvent for its d.
 */
package androidx.compose.foundation;

import androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.draganddrop.DragAndDropEvent;

import com.amazon.device.ads.DTBAdResponse;
import com.ironsource.adapters.aps.banner.APSBannerAdapter;

import v90.l;

public final class u implements l {

    public final int kind;
    public final Object target;

    /**
     * The caller must pair kind with a target of the matching type; both fields are final, so the
     * chosen branch is fixed for the life of the instance.
     */
    public u(Object object, int i) {
        this.target = object;
        this.kind = i;
    }

    @Override
    public final Object invoke(Object object) {
        Object result;
        switch (this.kind) {
            case 0:
                result = BasicTooltipKt.a((BasicTooltipState) this.target, (DisposableEffectScope) object);
                break;
            case 1:
                result = TextFieldDecoratorModifierNode.d((TextFieldDecoratorModifierNode) this.target, (DragAndDropEvent) object);
                break;
            default:
                // Every kind other than 0 or 1, including negative values, lands here, where the
                // target must be an APSBannerAdapter and the argument a DTBAdResponse, or the
                // casts throw.
                result = APSBannerAdapter.a((APSBannerAdapter) this.target, (DTBAdResponse) object);
                break;
        }
        return result;
    }
}
