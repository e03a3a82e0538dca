/*
 * Casts the input to a JSONObject and returns what xi_2.a produces from it.
 */
package app.dispatch;

import com.inmobi.media.xi_2;

import org.json.JSONObject;

import functions.UnaryFunction;

public final class XiJsonMapper implements UnaryFunction {
    @Override
    public Object invoke(Object o) {
        return xi_2.a((JSONObject) o);
    }
}
