/*
 * Serves as both a cancellation handle and a bitmap decoder. cancel forwards to
 * CancellationHandle.Companion.a, and decode passes the byte array and length to
 * BitmapFactoryImageDecoder.Factory.a with the order swapped, length first.
 */
package androidx.compose.runtime;

import android.graphics.Bitmap;

import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder;

public final class CancellableBitmapDecoder implements CancellationHandle, BitmapFactoryImageDecoder.BitmapDecoder {
    @Override // androidx.compose.runtime.CancellationHandle
    public void cancel() {
        CancellationHandle.Companion.a();
    }

    @Override // androidx.media3.exoplayer.image.BitmapFactoryImageDecoder.BitmapDecoder
    public Bitmap decode(byte[] data, int length) {
        return BitmapFactoryImageDecoder.Factory.a(length, data);
    }
}
