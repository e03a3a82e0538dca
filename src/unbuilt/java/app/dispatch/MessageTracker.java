/*
 * Builds a message from the prefix followed by the error's string form, so a null error appends
 * the text null, and passes it with value to tracker.a.
 */
package app.dispatch;

import com.inmobi.media.m1_2;
import com.inmobi.media.y9_2;

public final class MessageTracker {
  public static void trackDetail(String str, m1_2 adError, y9_2 tracker, String value) {
    tracker.a(value, new StringBuilder(str).append(adError).toString());
  }
}
