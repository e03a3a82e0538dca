/*
 * Producer that returns a new DefaultBean on every invoke call, never a shared one.
 */
package app.wipe;

import lambdas.Producer;

public final class DefaultInstanceProducer implements Producer {

    @Override
    public Object invoke() {
        return new beans.DefaultBean();
    }
}
