/*
 * Runnable that carries a kind and two objects. Kind 0 passes an ActivityHandler and an
 * OnIsEnabledListener to ActivityHandler.f. Any other kind passes a OneArgFunction and an Ah to
 * wh_2.a, in the order they were given to the constructor.
 */
package com.adjust.sdk;

import com.inmobi.media.Ah;
import com.inmobi.media.wh_2;

import functions.OneArgFunction;

public final /* synthetic */ class o0 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ o0(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.f((ActivityHandler) this.c, (OnIsEnabledListener) this.d);
                return;
            default:
                wh_2.a((OneArgFunction) this.c, (Ah) this.d);
                return;
        }
    }
}
