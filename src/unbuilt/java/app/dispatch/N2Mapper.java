/*
 * Casts its argument to N2 and returns E3.a of it. Inputs of other types throw ClassCastException.
 */
package app.dispatch;

import com.inmobi.media.E3;
import com.inmobi.media.N2;

import functions.UnaryFunction;

public final class N2Mapper implements UnaryFunction {
    @Override
    public Object invoke(Object o) {
        Object result = E3.a((N2) o);
        return result;
    }
}
