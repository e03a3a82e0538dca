/*
 * Adapts a Consumer callback to a SendScope: each accepted value is cast to WindowLayoutInfo and
 * passed with the scope to WindowInfoTrackerImpl$windowLayoutInfo$1.k.
 */
package androidx.window.layout;

import androidx.core.util.Consumer;

import channels.SendScope;

public final class h implements Consumer {
    public final SendScope b;

    public h(SendScope scope) {
        this.b = scope;
    }

    @Override
    public final void accept(Object info) {
        WindowInfoTrackerImpl$windowLayoutInfo$1.k(this.b, (WindowLayoutInfo) info);
    }
}
