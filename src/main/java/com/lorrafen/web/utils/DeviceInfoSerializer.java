/*
 * Appends eight device and app fields to a multipart form under the names the modules API reads,
 * taking every value from DeviceInfo at call time.
 */
package com.lorrafen.web.utils;

import androidx.annotation.NonNull;

import okhttp3.MultipartBody;

/**
 * Adds the device info to a request's form fields.
 */
public class DeviceInfoSerializer {

    @NonNull private final DeviceInfo mDeviceInfo;

    public DeviceInfoSerializer(@NonNull DeviceInfo deviceInfo) {
        mDeviceInfo = deviceInfo;
    }

    public void serialize(@NonNull MultipartBody.Builder builder) {
        // String.valueOf turns a null value into the text "null" rather than passing null to
        // addFormDataPart; the locale is sent through toString, such as en_US.
        builder.addFormDataPart("device_model", String.valueOf(mDeviceInfo.getDeviceModel()))
                .addFormDataPart("platform", mDeviceInfo.getPlatform())
                .addFormDataPart("os_version", String.valueOf(mDeviceInfo.getOsVersion()))
                .addFormDataPart("locale", mDeviceInfo.getLocale().toString())
                .addFormDataPart("app_id", mDeviceInfo.getAppId())
                .addFormDataPart("app_version", String.valueOf(mDeviceInfo.getAppVersionName()))
                .addFormDataPart("app_version_code", String.valueOf(mDeviceInfo.getAppVersionCode()))
                .addFormDataPart("utc_offset", String.valueOf(mDeviceInfo.getTimeZoneOffset()));
    }
}
