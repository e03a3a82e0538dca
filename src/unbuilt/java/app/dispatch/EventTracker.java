package app.dispatch;

import com.inmobi.media.m1_2;
import com.inmobi.media.y9_2;

import model.Entry;

import pipeline.Pipeline;

public final class EventTracker implements Pipeline.Action {
  @Override
  public void invoke(Object o) {
    // Only checks the argument's type and that it is not null.
    ((Entry) o).getClass();
  }

  /**
   * The summary text is str followed by adError, and a null error appends "null". It is recorded
   * through tracker.c.
   */
  public static void trackSummary(String str, m1_2 adError, y9_2 tracker, String value) {
    tracker.c(value, new StringBuilder(str).append(adError).toString());
  }
}
