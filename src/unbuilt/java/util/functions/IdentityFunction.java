/*
 * UnaryFunction that returns its argument unchanged, null included.
 */
package util.functions;

import lambdas.UnaryFunction;

public final class IdentityFunction implements UnaryFunction {

    @Override
    public Object invoke(Object a1) {
        return a1;
    }
}
