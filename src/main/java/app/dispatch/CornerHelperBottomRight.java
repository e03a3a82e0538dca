/*
 * Returns the bottom-right rounded corner from the given window insets, or null when none is
 * reported.
 */
package app.dispatch;

import android.view.RoundedCorner;
import android.view.WindowInsets;

public final class CornerHelperBottomRight {
  public static RoundedCorner getBottomRightCorner(WindowInsets insets) {
    return insets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
  }
}
