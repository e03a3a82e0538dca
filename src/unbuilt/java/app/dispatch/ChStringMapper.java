/*
 * Casts its argument to String, maps it through ch_2.a and returns the result.
 */
package app.dispatch;

import com.inmobi.media.ch_2;

import functions.UnaryFunction;

public final class ChStringMapper implements UnaryFunction {
    @Override
    public Object invoke(Object o) {
        Object result = ch_2.a((String) o);
        return result;
    }
}
