/*
 * Wraps two platform calls: it narrows an IllegalStateException to the foreground-service-start
 * exception type, and it requests package checksums without split APKs.
 */
package androidx.media.session;

import android.app.ForegroundServiceStartNotAllowedException;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.OnChecksumsReadyListener;

import java.security.cert.CertificateEncodingException;
import java.util.List;

public final class SessionApiHelper {

    public static ForegroundServiceStartNotAllowedException asForegroundServiceException(
            IllegalStateException e) {
        // This cast is unchecked, so callers should test the type first; any other
        // IllegalStateException throws ClassCastException here.
        return (ForegroundServiceStartNotAllowedException) e;
    }

    public static void requestChecksums(
            PackageManager packageManager,
            String packageName,
            List trustedInstallers,
            OnChecksumsReadyListener onChecksumsReadyListener)
            throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // The 8 is passed unchanged as the required checksum-type mask, and a missing package
        // surfaces as NameNotFoundException.
        packageManager.requestChecksums(
                packageName,
                /* includeSplits= */ false,
                8,
                trustedInstallers,
                onChecksumsReadyListener);
    }
}
