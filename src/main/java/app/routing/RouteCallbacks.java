package app.routing;

import android.media.MediaRouter2;

public final class RouteCallbacks {
    /**
     * Unchecked cast: a wrong type throws ClassCastException here, and null passes through.
     */
    public static MediaRouter2.RouteCallback asRouteCallback(Object callback) {
        return (MediaRouter2.RouteCallback) callback;
    }
}
