/*
 * Kind 0 returns na_2.a of the owner with the fixed tag IncompleteLogFinalizer. Any other kind
 * treats the owner as a String and returns the androidx.browser.trusted c_2.b of it with a
 * handleJsCommand prefix.
 */
package app.dispatch;

import androidx.browser.trusted.c_2;

import com.inmobi.media.na_2;

import functions.Producer;

public final class NaSupplier implements Producer {
    public NaSupplier(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    public final int kind;
    public final Object owner;

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return na_2.a((na_2) this.owner, "IncompleteLogFinalizer");
            case 1:
            default:
                return c_2.b("handleJsCommand - ", (String) this.owner);
        }
    }
}
