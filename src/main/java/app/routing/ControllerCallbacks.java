package app.routing;

import android.media.MediaRouter2;

public final class ControllerCallbacks {
    /**
     * Unchecked cast: a wrong type throws ClassCastException here, and null passes through.
     */
    public static MediaRouter2.ControllerCallback asControllerCallback(Object callback) {
        return (MediaRouter2.ControllerCallback) callback;
    }
}
