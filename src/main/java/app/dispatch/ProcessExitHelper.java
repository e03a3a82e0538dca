/*
 * Asks the activity manager for the recorded exit reasons of one named process. It passes pid 0 so
 * entries for any pid match, and caps the list at ten entries.
 */
package app.dispatch;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

public final class ProcessExitHelper {
  public static List<ApplicationExitInfo> historicalExitReasons(
      ActivityManager activityManager, String processName) {
    return activityManager.getHistoricalProcessExitReasons(
        processName, /* pid= */ 0, /* maxNum= */ 10);
  }
}
