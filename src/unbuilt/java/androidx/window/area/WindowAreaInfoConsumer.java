/*
 * Adapts a Consumer2 callback for the window area controller, forwarding each accepted value as an
 * Integer, together with the controller and channel scope captured at construction, to a static
 * handler.
 */
package androidx.window.area;

import androidx.window.reflection.Consumer2;

import channels.ChannelScope;

public final class WindowAreaInfoConsumer implements Consumer2 {

    public final WindowAreaControllerImpl controller;
    public final ChannelScope scope;

    public WindowAreaInfoConsumer(WindowAreaControllerImpl windowAreaControllerImpl, ChannelScope scope) {
        this.controller = windowAreaControllerImpl;
        this.scope = scope;
    }

    @Override
    public final void accept(Object object) {
        WindowAreaControllerImpl windowAreaControllerImpl = this.controller;
        ChannelScope scope = this.scope;
        // A value that is not an Integer throws ClassCastException here.
        object = (Integer)object;
        WindowAreaControllerImpl$windowAreaInfos$1.i(windowAreaControllerImpl, scope, (Integer)object);
    }
}
