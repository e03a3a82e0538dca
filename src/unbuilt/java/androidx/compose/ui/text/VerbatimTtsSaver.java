/*
 * Two-argument function with two bodies chosen by classId: 0 saves a VerbatimTtsAnnotation through
 * SaversKt.r with a SaverScope, while any other id acts as a composable body that draws a filled
 * close icon, taking the Composer and change flags from its arguments.
 */
package androidx.compose.ui.text;

import androidx.compose.material.IconKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VerbatimTtsSaver implements Function2 {
    // Selects which of the merged function bodies runs.
    public final int classId;

    public VerbatimTtsSaver(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (classId) {
            case 0:
                return SaversKt.r((SaverScope) first, (VerbatimTtsAnnotation) second);
            default:
                {
                    Composer composer = (Composer) first;
                    // The second argument must be a boxed Integer; unboxing null throws
                    // NullPointerException.
                    int changed = (Integer) second;
                    // Skipping is allowed only when the low two bits equal 2: changed 2 gives
                    // false and may skip, while 0 or 3 give true and draw the icon.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Start and end tracing are each guarded by the same check, so they stay
                        // paired around the icon call.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(2137209307, changed, -1,
                                    "com.lorrafen.lanvitec.ui.playable.ComposableSingletons$PlayableScreenKt.lambda$2137209307.<anonymous> (PlayableScreen.kt:117)");
                        }
                        IconKt.Icon_ww6aTOc(CloseKt.getClose(Icons.Filled.INSTANCE), null, null, 0L, composer, 48, 12);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        // When skipped, the composer jumps past this group, leaving its earlier
                        // content as it was.
                        composer.skipToGroupEnd();
                    }
                    // Unit is returned because the function type needs an Object result even
                    // though this body only has side effects.
                    return Unit.INSTANCE;
                }
        }
    }
}
