/*
 * Adapts a Consumer2 callback for the window area controller: each accepted value is cast to an
 * extension window area status and forwarded, with the controller and channel scope captured at
 * construction, to a static handler.
 */
package androidx.window.area;

import androidx.window.extensions.area.ExtensionWindowAreaStatus;
import androidx.window.reflection.Consumer2;

import channels.ChannelScope;

public final class WindowAreaStatusConsumer implements Consumer2 {

    public final WindowAreaControllerImpl controller;
    public final ChannelScope scope;

    public WindowAreaStatusConsumer(WindowAreaControllerImpl windowAreaControllerImpl, ChannelScope scope) {
        this.controller = windowAreaControllerImpl;
        this.scope = scope;
    }

    @Override
    public final void accept(Object object) {
        WindowAreaControllerImpl windowAreaControllerImpl = this.controller;
        ChannelScope scope = this.scope;
        // A value of any other type throws ClassCastException here.
        object = (ExtensionWindowAreaStatus)object;
        WindowAreaControllerImpl$windowAreaInfos$1.c(windowAreaControllerImpl, scope, (ExtensionWindowAreaStatus)object);
    }
}
