/*
 * Forwards every touch event and its view to Jc.a, returning its result as the consumed flag.
 */
package app.dispatch;

import android.view.MotionEvent;
import android.view.View;

import com.inmobi.media.Jc;

public final class TouchEventListener implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return Jc.a(view, motionEvent);
    }
}
