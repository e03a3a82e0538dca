/*
 * Function0 with a tag and one held object: tag 0 returns SafeActivityEmbeddingComponentProvider.Q
 * of the object, and any other tag treats it as a ScreenController, hides its panel and tells its
 * view model.
 */
package androidx.window.embedding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import screen.ScreenController;

import viewmodel.ScreenEvent;

public final class g0_2 implements Function0 {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;

    public g0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.Q((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                {
                    ScreenController controller = (ScreenController) this.c;
                    // 8 is View.GONE, so the panel is taken out of layout, not merely made
                    // invisible.
                    controller.panelView.setVisibility(8);
                    // The panel is hidden before the event is sent, so the view model learns of
                    // VisibilityChanged(false) only after the view has already changed.
                    controller.viewModel.onEvent(new ScreenEvent.VisibilityChanged(false));
                    return Unit.INSTANCE;
                }
        }
    }
}
