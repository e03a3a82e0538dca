/*
 * Asks a content resolver to open a URI as any image type, passing the caller's options and no
 * cancellation signal; if the URI cannot be opened, the call fails with FileNotFoundException.
 */
package app.provider;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

public final class ContentOpener {
    public static AssetFileDescriptor openImageAsset(ContentResolver resolver, Uri imageUri, Bundle opts) throws FileNotFoundException {
        return resolver.openTypedAssetFile(imageUri, "image/*", opts, null);
    }
}
