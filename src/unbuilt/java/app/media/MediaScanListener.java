/*
 * MediaScannerConnection listener that, when a scan completes, passes the Uri and then the path to
 * MRAIDNativeFeatureProvider.a, which is the reverse of the callback's argument order.
 */
package app.media;

import android.media.MediaScannerConnection;
import android.net.Uri;

import net.pubnative.lite.sdk.mraid.nativefeature.MRAIDNativeFeatureProvider;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        MRAIDNativeFeatureProvider.a(uri, str);
    }
}
