/*
 * Holds one value and a kind, and reads the value differently for each interface. As a progress
 * listener the value is a ProgressiveDownloader, as a listener invoker a cue list, and as a
 * factory the message of a thrown exception. In get() it is an orientation or a context provider,
 * chosen by kind. Only get() reads kind, and the other methods assume the value already has the
 * matching type.
 */
package androidx.media3.exoplayer.offline;

import androidx.media3.datasource.cache.CacheWriter;

import com.google.gson.i_2;

import factories.InstanceFactory;

import io.bidmachine.ContextProvider;
import io.bidmachine.internal.r0_2;
import io.bidmachine.media3.common.util.p;
import io.bidmachine.media3.common.y_2;
import io.bidmachine.protobuf.rendering.Rendering;
import io.bidmachine.utils.lazy.b_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class o implements CacheWriter.ProgressListener, b_2, p.a_2, InstanceFactory {
    // Selects which behaviour get() uses.
    public final int b;
    public final Object c;

    @Override // factories.InstanceFactory
    public Object b() {
        String str = (String) this.c;
        // b() never returns: every call throws, with the stored string as the message.
        throw new i_2(str);
    }

    @Override // io.bidmachine.media3.common.util.p.a_2
    public void invoke(Object listener) {
        List list = (List) this.c;
        ((y_2.c_2) listener).onCues(list);
    }

    public o(Object value, int kind) {
        this.b = kind;
        this.c = value;
    }

    @Override // io.bidmachine.utils.lazy.b_2
    public Object get() {
        int kind = this.b;
        Object value = this.c;
        switch (kind) {
            case 1:
                // A constant named X gives "Unsupported Orientation - X".
                return "Unsupported Orientation - " + ((Rendering.Orientation) value).name();
            default:
                // Kind 0 and every kind except 1 read the application context and pass a value
                // derived from it to a static helper.
                AtomicBoolean atomicBoolean = io.bidmachine.rendering.b_2.a;
                return io.bidmachine.rendering.b_2.a(r0_2.a(((ContextProvider) value).getApplicationContext()));
        }
    }

    @Override // androidx.media3.datasource.cache.CacheWriter.ProgressListener
    public void onProgress(long requestLength, long bytesCached, long newBytesCached) {
        // The three byte counts are forwarded in the order they were received.
        ProgressiveDownloader.a((ProgressiveDownloader) this.c, requestLength, bytesCached, newBytesCached);
    }
}
