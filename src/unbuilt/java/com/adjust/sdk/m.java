/*
 * Runnable chosen by kind: kind 0 passes the stored object to ActivityHandler.y and any other kind
 * to AdResponse.a. Each case casts the object, and the cast throws if the object has a different
 * type.
 */
package com.adjust.sdk;

import io.bidmachine.AdResponse;

public final /* synthetic */ class m implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;

    public /* synthetic */ m(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.y((ActivityHandler) this.c);
                return;
            default:
                AdResponse.a((AdResponse) this.c);
                return;
        }
    }
}
