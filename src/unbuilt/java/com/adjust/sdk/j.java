/*
 * Runnable that dispatches on b: 0 passes the handler and an OnIsEnabledListener to
 * ActivityHandler.J, and any other value passes a UnaryFunction and an Ah to wh_2.a.
 */
package com.adjust.sdk;

import com.inmobi.media.Ah;
import com.inmobi.media.wh_2;

import lambdas.UnaryFunction;

public final class j implements Runnable {
    public final int b;
    public final Object c, d;
    public j(int b, Object c, Object d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.J((ActivityHandler) c, (OnIsEnabledListener) d); break;
            default: wh_2.a((UnaryFunction) c, (Ah) d);
        }
    }
}
