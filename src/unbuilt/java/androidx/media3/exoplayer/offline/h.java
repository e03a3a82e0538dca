/*
 * Stateless adapter with three roles. As an IOFunction it maps a File to its last-modified time
 * through FileUtils. As a lazy supplier it returns a fixed warning message. As a track-selection
 * listener it calls DownloadHelper's static handler with no arguments.
 */
package androidx.media3.exoplayer.offline;

import androidx.media3.exoplayer.trackselection.TrackSelector;

import io.bidmachine.utils.lazy.b_2;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.function.IOFunction;

public final class h implements TrackSelector.InvalidationListener, b_2, IOFunction {
    @Override // org.apache.commons.io.function.IOFunction
    public Object apply(Object obj) throws IOException {
        // The primitive long result is boxed to fit the Object return type.
        return FileUtils.lastModified((File) obj);
    }

    @Override // io.bidmachine.utils.lazy.b_2
    public Object get() {
        return "Not all BrokenCreativeDetector algorithms were applied, check if the algorithms are specified correctly";
    }

    @Override // androidx.media3.exoplayer.trackselection.TrackSelector.InvalidationListener
    public void onTrackSelectionsInvalidated() {
        DownloadHelper.b();
    }
}
