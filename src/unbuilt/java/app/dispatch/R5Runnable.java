/*
 * Holds a LinkedHashMap of parameters and a context, and on run passes both to R5.a. The map
 * reference is stored as given, so later changes to it are seen.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.R5;

import java.util.LinkedHashMap;
import java.util.Map;

public final class R5Runnable implements Runnable {

  public final Map params;
  public final Context context;

  public R5Runnable(LinkedHashMap map, Context context) {
    this.params = map;
    this.context = context;
  }

  @Override
  public final void run() {
    R5.a(params, context);
  }
}
