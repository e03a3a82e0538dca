/*
 * A Runnable that carries a kind code and two payloads. When it runs, kind 1 passes name and json,
 * cast to String, to whatever handler UnityMessenger holds at that moment.
 */
package com.ironsource;

import com.lorrafen.unity.JavaMessageHandler;

import unitybridge.UnityMessenger;

/**
 * Kind 1 delivers one message (event name, JSON) to the game's handler.
 */
public final class UnityMessageTask implements Runnable {
    public final int kind;
    public final Object name;
    public final Object json;

    public UnityMessageTask(int kind, Object name, Object json) {
        this.kind = kind;
        this.name = name;
        this.json = json;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind other than 1 does nothing.
        switch (this.kind) {
            case 1:
                JavaMessageHandler handler = UnityMessenger.messageHandler;
                // If no handler is set when the task runs, the message is dropped, not queued.
                if (handler != null) {
                    handler.onMessage((String) this.name, (String) this.json);
                }
                return;
            default:
                return;
        }
    }
}
