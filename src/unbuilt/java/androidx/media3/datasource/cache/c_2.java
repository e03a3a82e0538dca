/*
 * Serves several roles from a kind fixed at construction, but only apply() reads that kind. In
 * apply(), kind 1 is handed to a static conversion, and every other kind serializes a message to
 * bytes with a shared stream encoder. The other interface methods supply empty insertion-ordered
 * sets and forward a five-int check and a feature flag. Static helpers add an item's key to a set
 * and log text built by joining strings.
 */
package androidx.media3.datasource.cache;

import androidx.arch.core.util.Function;
import androidx.media3.common.util.Log;

import com.adsurge.adn.B.g_2;
import com.adsurge.adn.F.d;
import com.applovin.impl.j5_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.ironsource.y5_2;

import encoding.EncoderHolder;

import factories.InstanceFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import messages.EncodableMessage;

import serialization.StreamEncoder;

import support.Delegate;

public final class c_2 implements FeatureManager.Callback, Delegate, InstanceFactory, g_2.a_2, Function {
    // Selects which callback this instance acts as.
    public final int b;

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Any kind other than 1, including 0, takes the encoding path.
        switch (this.b) {
            case 1:
                return com.applovin.impl.sdk.ad.b_2.p((j5_2) obj);
            default:
                EncodableMessage message = (EncodableMessage) obj;
                StreamEncoder encoder = EncoderHolder.ENCODER;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    encoder.encode(message, byteArrayOutputStream);
                } catch (IOException unused) {
                    // on failure the bytes written so far are returned
                }
                return byteArrayOutputStream.toByteArray();
        }
    }

    @Override
    public boolean a(int first, int second, int third, int fourth, int fifth) {
        return d.a(first, second, third, fourth, fifth);
    }

    @Override // factories.InstanceFactory
    public Object b() {
        // Each call returns a fresh set, so callers never share one, and LinkedHashSet keeps
        // insertion order.
        return new LinkedHashSet();
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.g(enabled);
    }

    public c_2(int kind) {
        this.b = kind;
    }

    public static void c(y5_2 item, Set set) {
        set.add(item.b());
    }

    public static void d(String prefix, String message, String tag) {
        // The prefix and message are joined with no separator, so "Failed: " and "timeout" give
        // "Failed: timeout".
        Log.w(tag, new StringBuilder(prefix).append(message).toString());
    }

    public static void e(String prefix, String message, String suffix, Logger logger, Level level) {
        // The full string is built before the logger checks whether the level is enabled.
        logger.log(level, new StringBuilder(prefix).append(message).append(suffix).toString());
    }
}
