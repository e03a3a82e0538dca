/*
 * Draws a bitmap onto a recording canvas with its top-left corner at the origin and no paint.
 */
package app.graphics;

import android.graphics.Bitmap;
import android.graphics.RecordingCanvas;

public final class CanvasDrawer {
    public static void drawBitmap(RecordingCanvas recordingCanvas, Bitmap bitmap) {
        recordingCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
    }
}
