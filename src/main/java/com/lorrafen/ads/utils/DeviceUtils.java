/*
 * Static helpers that read the current Context and report the screen orientation as a short
 * string, the active network type name, and the value of the is_tablet boolean resource.
 */
package com.lorrafen.ads.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorrafen.ads.R;

public final class DeviceUtils {
    private DeviceUtils() {}

    public static String getOrientation(Context context) {
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                return "land";
            case Configuration.ORIENTATION_PORTRAIT:
                return "port";
        }

        // Any other orientation value, such as undefined, falls through to "undef".
        return "undef";
    }

    public static String getConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns null when the connectivity service is unavailable or no network is active, so
        // callers must handle a null result.
        return activeNetwork == null ? null : activeNetwork.getTypeName();
    }

    public static boolean isTablet(Context context) {
        // The flag comes from a resource, so its value follows whichever resource qualifiers
        // define is_tablet.
        return context.getResources().getBoolean(R.bool.is_tablet);
    }
}
