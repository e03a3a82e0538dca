/*
 * Two-argument function that casts its inputs to a Bundle and a String, in that order, and returns
 * Mc.a of them.
 */
package app.dispatch;

import android.os.Bundle;

import com.inmobi.media.Mc;

import functions.BinaryFunction;

public final class McBundleMapper implements BinaryFunction {
    @Override
    public Object invoke(Object o, Object o2) {
        Object result = Mc.a((Bundle) o, (String) o2);
        return result;
    }
}
