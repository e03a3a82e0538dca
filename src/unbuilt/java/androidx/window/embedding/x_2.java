/*
 * Runnable holding two objects and a tag: tag 0 hands a SplitListenerWrapper and an ArrayList to
 * SplitListenerWrapper.a, and any other tag hands a Bitmap array and an ImageView to b_2.b.
 */
package androidx.window.embedding;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.mbridge.msdk.config.dynamic.utils.image.b_2;

import java.util.ArrayList;

public final class x_2 implements Runnable {
    // selects which merged lambda body runs
    public final int b;
    public final Object c;
    public final Object d;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.c, (ArrayList) this.d);
                return;
            default:
                b_2.b((Bitmap[]) this.c, (ImageView) this.d);
                return;
        }
    }

    /**
     * The tag comes first here, unlike the other holders, and the two objects must keep this
     * order, because run casts c and d to different types.
     */
    public x_2(int i, Object obj, Object obj2) {
        this.b = i;
        this.c = obj;
        this.d = obj2;
    }
}
