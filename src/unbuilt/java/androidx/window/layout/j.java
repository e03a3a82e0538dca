/*
 * Bridges Consumer callbacks into a SendScope by handing each value, cast to WindowLayoutInfo,
 * together with the scope to WindowInfoTrackerImpl$windowLayoutInfo$2.k.
 */
package androidx.window.layout;

import androidx.core.util.Consumer;

import channels.SendScope;

public final class j implements Consumer {
    public final SendScope b;

    public j(SendScope scope) {
        this.b = scope;
    }

    @Override
    public final void accept(Object info) {
        WindowInfoTrackerImpl$windowLayoutInfo$2.k(this.b, (WindowLayoutInfo) info);
    }
}
