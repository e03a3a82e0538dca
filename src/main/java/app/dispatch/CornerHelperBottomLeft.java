/*
 * Returns the bottom-left rounded corner from the given window insets, or null when none is
 * reported.
 */
package app.dispatch;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class CornerHelperBottomLeft {
  public static RoundedCorner getBottomLeftCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
  }
}
