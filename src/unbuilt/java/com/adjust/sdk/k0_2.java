/*
 * Runnable with three actions chosen by b: 0 calls ActivityHandler.a, 1 calls n on a c_2, and any
 * other value fires the midpoint event on the H field of a w_2.
 */
package com.adjust.sdk;

import com.smaato.sdk.ng.vpaid.w_2;

public final class k0_2 implements Runnable {
    public final int b;
    public final Object c;
    public k0_2(Object c, int b) {
        this.b = b;
        this.c = c;
    }
    @Override
    public void run() {
        switch (b) {
            case 0: ActivityHandler.a((ActivityHandler) c); break;
            case 1: ((com.google.android.material.timepicker.c_2) c).n(); break;
            default: ((w_2) c).H.fireMidpoint();
        }
    }
}
