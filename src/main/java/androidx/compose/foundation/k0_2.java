/*
 * Two small helpers: one writes a boolean into an inspector value sequence, the other joins two
 * lists, each followed by its own separator, into a builder.
 */
package androidx.compose.foundation;

import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.ui.platform.ValueElementSequence;

import java.util.List;

public final class k0_2 {

    public static ValueElementSequence addInspectorProperty(boolean enabled, ValueElementSequence valueElementSequence, String propertyName, InspectorInfo inspectorInfo) {
        // The property is written to the sequence that is passed in, but the returned sequence
        // comes from inspectorInfo.getProperties() rather than from that argument.
        valueElementSequence.set(propertyName, enabled);
        return inspectorInfo.getProperties();
    }

    public static void appendLists(StringBuilder builder, List<?> list1, String separator1, List<?> list2, String separator2) {
        // Each list is appended through its toString form, for example [1, 2] followed by
        // separator1; a null list appends the text null.
        builder.append(list1).append(separator1).append(list2).append(separator2);
    }
}
