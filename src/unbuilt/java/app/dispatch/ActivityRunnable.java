/*
 * Captures a manager, a request and an activity in public final fields set once at construction.
 * Each call to run passes all three to the static va_2.a, on whatever thread invokes run. The xa_2
 * request is stored through its h1_2 type.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;

import com.inmobi.media.h1_2;
import com.inmobi.media.va_2;
import com.inmobi.media.xa_2;

public final class ActivityRunnable implements Runnable {
    public final va_2 manager;
    public final h1_2 request;
    public final Context context;

    public ActivityRunnable(va_2 manager, xa_2 request, Activity context) {
        this.manager = manager;
        this.request = request;
        this.context = context;
    }

    @Override
    public void run() {
        va_2.a(this.manager, this.request, this.context);
    }
}
