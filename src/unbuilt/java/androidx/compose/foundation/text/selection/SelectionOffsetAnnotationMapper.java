/*
 * A stateless one-argument function that captures only its kind: kind 0 maps an Offset through a
 * magnifier helper, and any other kind maps an AnnotatedString annotation through an
 * AnnotatedStringKt helper.
 */
package androidx.compose.foundation.text.selection;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;

import kotlin.jvm.functions.Function1;

public final class SelectionOffsetAnnotationMapper implements Function1 {
    public final int kind;

    public SelectionOffsetAnnotationMapper(int kind) {
        this.kind = kind;
    }

    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SelectionMagnifierKt.b((Offset) obj);
            default:
                return AnnotatedStringKt.e((AnnotatedString.Annotation) obj);
        }
    }
}
