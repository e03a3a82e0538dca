/*
 * Captures selectable info, start and end offsets, a layout and a value holder, then passes them
 * unchanged to one static helper each time it is invoked.
 */
package androidx.compose.foundation.text.selection;

import core.ValueHolder;

import kotlin.jvm.functions.Function0;

public final class SelectionAdjustmentAction implements Function0 {
    /**
     * Stored as Object, but the constructor accepts only a ValueHolder, so the cast in invoke
     * always matches.
     */
    public final Object valueHolder;
    public final int startOffset;
    public final int endOffset;
    public final SelectableInfo info;
    public final SelectionLayout layout;

    public SelectionAdjustmentAction(SelectableInfo selectableInfo, int startOffset, int endOffset, SelectionLayout selectionLayout, ValueHolder valueHolder) {
        this.info = selectableInfo;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.layout = selectionLayout;
        this.valueHolder = valueHolder;
    }

    public final Object invoke() {
        return SelectionAdjustmentKt.b(this.info, this.startOffset, this.endOffset, this.layout, (ValueHolder) this.valueHolder);
    }
}
