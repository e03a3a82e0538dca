/*
 * Producer that defers c_2.a(owner, payload) and returns its result. The C5 given to the
 * constructor is stored through its A5 type.
 */
package app.dispatch;

import com.inmobi.media.A5;
import com.inmobi.media.C5;
import com.inmobi.media.c_2;

import functions.Producer;

public final class InitCallable implements Producer {
    public final c_2 owner;
    public final A5 payload;

    public InitCallable(c_2 owner, C5 payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public Object invoke() {
        Object result = c_2.a(this.owner, this.payload);
        return result;
    }
}
