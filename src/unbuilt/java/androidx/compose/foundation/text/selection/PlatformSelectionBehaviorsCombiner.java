/*
 * Adapts a four-argument static helper to Function4 by casting each untyped argument, in order, to
 * an execution context, an Android Context, a selected text type and a locale list.
 */
package androidx.compose.foundation.text.selection;

import android.content.Context;

import androidx.compose.ui.text.intl.LocaleList;

import kotlin.jvm.functions.Function4;

import platform.ExecutionContext;

public final class PlatformSelectionBehaviorsCombiner implements Function4 {
    public final Object invoke(Object source, Object context, Object textType, Object localeList) {
        return PlatformSelectionBehaviors_androidKt.b((ExecutionContext) source, (Context) context, (SelectedTextType) textType, (LocaleList) localeList);
    }
}
