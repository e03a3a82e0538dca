/*
 * Reads build, locale, time zone and package values on each call rather than caching them, so a
 * locale or time zone change shows up in the next request. Package lookups go through one helper
 * and fall back to an empty name or code 0 when the package is not found.
 */
package com.lorrafen.web.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Locale;
import java.util.TimeZone;

/**
 * What the modules API is told of the device and the app.
 */
public class DeviceInfo {

    @NonNull private final Context mContext;

    public DeviceInfo(@NonNull Context context) {
        // The application context is kept so this object can outlive the caller's activity.
        mContext = context.getApplicationContext();
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getPlatform() {
        return "android";
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public Locale getLocale() {
        return Locale.getDefault();
    }

    public String getAppId() {
        return mContext.getPackageName();
    }

    public String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info != null ? info.versionName : "";
    }

    public long getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // getLongVersionCode exists from API level 28.
        return info != null ? info.getLongVersionCode() : 0;
    }

    /**
     * Seconds east of UTC, now.
     */
    public int getTimeZoneOffset() {
        // getOffset at the current instant includes daylight saving; the milliseconds are divided
        // down, so UTC+5:30 gives 19800000 ms and thus 19800.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000;
    }

    private PackageInfo getPackageInfo() {
        try {
            return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
