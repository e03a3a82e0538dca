/*
 * Dialog click listener that hands the geolocation callback, the stored string, the dialog and the
 * clicked button index to bi_2.a. It is identical to the deny listener except that one calls
 * bi_2.b.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.bi_2;

public final class GeoAllowClickListener implements DialogInterface.OnClickListener {
    public GeoAllowClickListener(String payload, GeolocationPermissions.Callback owner) {
        this.owner = owner;
        this.payload = payload;
    }

    public final GeolocationPermissions.Callback owner;
    public final String payload;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        bi_2.a(this.owner, this.payload, dialogInterface, i);
    }
}
