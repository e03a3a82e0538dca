/*
 * Passes the caller's list of caption formats straight to MediaParser.setParameter, so the parser
 * exposes those caption formats.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;

import java.util.ArrayList;

public final class b_2 {
    public static void c(MediaParser mediaParser, ArrayList captionFormats) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", captionFormats);
    }
}
