/*
 * Runnable that carries a kind and two objects. Kind 0 passes an ActivityHandler and an
 * AdjustEvent to ActivityHandler.v. Any other kind passes a Bitmap and an ImageView to b_2.f,
 * keeping the constructor's argument order.
 */
package com.adjust.sdk;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mbridge.msdk.config.dynamic.utils.image.b_2;

public final /* synthetic */ class e_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ e_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.v((ActivityHandler) this.c, (AdjustEvent) this.d);
                return;
            default:
                b_2.f((Bitmap) this.c, (ImageView) this.d);
                return;
        }
    }
}
