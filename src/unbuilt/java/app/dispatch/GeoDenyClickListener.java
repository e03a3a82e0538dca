/*
 * Dialog click listener that hands the geolocation callback, the stored string, the dialog and the
 * clicked button index to bi_2.b. It is identical to the allow listener except that one calls
 * bi_2.a.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.bi_2;

public final class GeoDenyClickListener implements DialogInterface.OnClickListener {
    public GeoDenyClickListener(String payload, GeolocationPermissions.Callback owner) {
        this.owner = owner;
        this.payload = payload;
    }

    public final GeolocationPermissions.Callback owner;
    public final String payload;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        bi_2.b(this.owner, this.payload, dialogInterface, i);
    }
}
