package com.ironsource;

import com.lorrafen.unity.JavaMessageHandler;

import unitybridge.UnityMessenger;

/**
 * Kind 1 delivers one message (event name, JSON) to the game's handler.
 */
public final /* synthetic */ class nk_2 implements Runnable {
    public final /* synthetic */ int b;
    public final /* synthetic */ Object c;
    public final /* synthetic */ Object d;

    public /* synthetic */ nk_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 1:
                JavaMessageHandler handler = UnityMessenger.messageHandler;
                if (handler != null) {
                    handler.onMessage((String) this.c, (String) this.d);
                }
                return;
            default:
                return;
        }
    }
}
