/*
 * Turns on the MediaParser option that makes the parser override in-band caption declarations.
 */
package androidx.media3.exoplayer.source.chunk;

import android.media.MediaParser;

public final class a_2 {
    public static void c(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", true);
    }
}
