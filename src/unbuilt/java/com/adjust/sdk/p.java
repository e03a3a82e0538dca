/*
 * Runnable that carries a kind and two objects. Kind 0 passes an ActivityHandler and an
 * OnIsEnabledListener to ActivityHandler.b. Any other kind casts the first object to
 * com.adsurge.adn.I1.a_2 and calls its a(String) with the second object.
 */
package com.adjust.sdk;

public final /* synthetic */ class p implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ p(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ActivityHandler.b((ActivityHandler) this.c, (OnIsEnabledListener) this.d);
                return;
            default:
                ((com.adsurge.adn.I1.a_2) this.c).a((String) this.d);
                return;
        }
    }
}
