/*
 * Builds a progressive extractor backed by MediaParser for a given player id, and also serves as a
 * callback whose invoke does nothing beyond checking its argument's type. A static helper appends
 * an int and a suffix to a builder the caller supplies.
 */
package android.support.v4.media;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;

import io.bidmachine.media3.common.util.p;

public final class MediaParserExtractorFactory implements ProgressiveMediaExtractor.Factory, p.a_2 {

    /**
     * The caller's builder is changed in place, so the result includes what it already held:
     * starting from "x", value 5 with suffix "px" returns "x5px".
     */
    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override
    public void invoke(Object target) {
        // The cast and the getClass call make a null or wrongly typed target throw; otherwise
        // nothing changes.
        io.bidmachine.media3.exoplayer.analytics.b_2 listener = (io.bidmachine.media3.exoplayer.analytics.b_2) target;
        listener.getClass();
    }
}
