/*
 * UnaryFunction that passes its argument to the wrapped Callback and then returns that same
 * argument unchanged.
 */
package util.functions;

import callbacks.Callback;

import lambdas.UnaryFunction;

public final class ForwardingFunction implements UnaryFunction {

    public final Callback callback;

    public ForwardingFunction(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object a1) {
        callback.invoke(a1);
        return a1;
    }
}
