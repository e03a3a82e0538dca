/*
 * Runnable that carries a kind and two objects. Kind 0 calls ActivityHandler.d with the second
 * object as the String and the first as the handler, the reverse of the stored order. Any other
 * kind passes a OneArgFunction and a vh_2 to wh_2.a.
 */
package com.adjust.sdk;

import com.inmobi.media.vh_2;
import com.inmobi.media.wh_2;

import functions.OneArgFunction;

public final /* synthetic */ class p0_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ p0_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.d((String) this.d, (ActivityHandler) this.c);
                return;
            default:
                wh_2.a((OneArgFunction) this.c, (vh_2) this.d);
                return;
        }
    }
}
