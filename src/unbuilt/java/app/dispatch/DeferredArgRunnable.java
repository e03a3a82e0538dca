/*
 * Runs one of two deferred calls chosen by kind, each pairing the stored target with the stored
 * argument.
 */
package app.dispatch;

import com.inmobi.media.cl_2;

import java.io.Serializable;
import java.util.Map;

public final class DeferredArgRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    /**
     * The argument is typed Serializable but is cast to Map for kind 0 and to String for any other
     * kind, so callers must pass the matching type or run() throws ClassCastException.
     */
    public DeferredArgRunnable(Object target, Serializable map, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = map;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                cl_2 renderView = (cl_2) target;
                Map args = (Map) argument;
                cl_2.a(renderView, args);
                return;
            }
            default: {
                nv.r home = (nv.r) target;
                String name = (String) argument;
                home.c(Boolean.FALSE, name);
            }
        }
    }
}
