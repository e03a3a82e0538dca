/*
 * Receives Google API client connection failures and passes the ConnectionResult straight to the
 * static zb_2.a, keeping no state.
 */
package app.dispatch;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.inmobi.media.zb_2;

public final class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        zb_2.a(connectionResult);
    }
}
