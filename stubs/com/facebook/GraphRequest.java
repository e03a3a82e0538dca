// Stand-in for the Facebook SDK's GraphRequest (a sign-in service, not rebuilt here): only the members
// the modules call. No Facebook app or server is here, so nobody signs in.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

/** A request to Facebook's Graph API, which is not here: each one is answered with an error. */
public class GraphRequest {

    private final GraphJSONObjectCallback callback;

    private GraphRequest(GraphJSONObjectCallback callback) {
        this.callback = callback;
    }

    /** The signed-in player's own profile ("/me"). */
    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onCompleted(null, new GraphResponse("No Facebook server to answer the request")));
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }
}
