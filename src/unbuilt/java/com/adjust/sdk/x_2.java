/*
 * Runnable chosen by kind: kind 0 passes the stored object to ActivityHandler.j and any other kind
 * to n4_2.i. An object that does not match its kind's cast throws ClassCastException.
 */
package com.adjust.sdk;

import com.applovin.impl.n4_2;

public final /* synthetic */ class x_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;

    public /* synthetic */ x_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.j((ActivityHandler) this.c);
                return;
            default:
                n4_2.i((n4_2) this.c);
                return;
        }
    }
}
