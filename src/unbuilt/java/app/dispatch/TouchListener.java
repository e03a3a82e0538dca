package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.ei_2;

/**
 * Delegates every touch to ei_2.a and returns its boolean, which tells the view whether the event
 * was consumed.
 */
public final class TouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        boolean result = ei_2.a(view, motionEvent);
        return result;
    }
}
