// Stand-in for Play services' availability check with its error dialogs (a device service, not
// rebuilt here): with Play services present there is no error to show.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {

    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
