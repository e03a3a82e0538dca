/*
 * Kind 0 returns F5.C(). Any other kind returns a fixed message string. Reading the static
 * ListenerRegistry.listeners on that branch can first trigger ListenerRegistry's class
 * initialization if it has not yet run, but the returned text does not depend on it.
 */
package app.dispatch;

import com.inmobi.media.F5;

import java.util.concurrent.CopyOnWriteArrayList;

import bridge.ListenerRegistry;

import functions.Producer;

public final class KindSupplier2 implements Producer {
    public KindSupplier2(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return F5.C();
            case 1:
            default:
                // The value is unused.
                CopyOnWriteArrayList copyOnWriteArrayList = ListenerRegistry.listeners;
                return "handleJsCommand not found";
        }
    }
}
