package com.lorrafen.billing.web;

import com.lorrafen.web.utils.DeviceInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class DeviceInfoJsonSerializer implements JsonSerializer<DeviceInfo> {

    @Override
    public JsonElement serialize(DeviceInfo deviceInfo, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject jsonMsg = new JsonObject();
        // A constant; this serializer always reports the launch source.
        jsonMsg.addProperty("source", "launch");
        jsonMsg.addProperty("devicetype", deviceInfo.getDeviceType());
        jsonMsg.addProperty("device_codename", deviceInfo.getDeviceCodename());
        jsonMsg.addProperty("device_brand", deviceInfo.getDeviceBrand());
        jsonMsg.addProperty("device_manufacturer", deviceInfo.getDeviceOEM());
        jsonMsg.addProperty("device_model", deviceInfo.getDeviceModel());
        jsonMsg.addProperty("resolution_app", deviceInfo.getResolutionApp());
        jsonMsg.addProperty("resolution_real", deviceInfo.getResolutionReal());
        jsonMsg.addProperty("platform", deviceInfo.getPlatform());
        jsonMsg.addProperty("os_version", deviceInfo.getOsVersion());
        // Unlike the id fields below, this has no null fallback, so a null locale throws here. For
        // an example, Locale.US is sent as "en_US".
        jsonMsg.addProperty("locale", deviceInfo.getLocale().toString());
        // Null ids are sent as empty strings so these keys are always present with a string value.
        jsonMsg.addProperty("google_ad_id", deviceInfo.getAdvertisingId() == null ? "" : deviceInfo.getAdvertisingId());
        jsonMsg.addProperty("instance_id", deviceInfo.getInstanceId() == null ? "" : deviceInfo.getInstanceId());
        jsonMsg.addProperty("android_id", deviceInfo.getAndroidId() == null ? "" : deviceInfo.getAndroidId());
        jsonMsg.addProperty("adid", deviceInfo.getAdjustId() == null ? "" : deviceInfo.getAdjustId());
        jsonMsg.addProperty("app_id", deviceInfo.getAppId());
        jsonMsg.addProperty("app_version", deviceInfo.getAppVersionName());
        // Sent as strings ("true", or an offset such as "3600") rather than as JSON booleans or
        // numbers.
        jsonMsg.addProperty("limited_ad_tracking", String.valueOf(deviceInfo.isLimitedAdTracking()));
        jsonMsg.addProperty("utc_offset", String.valueOf(deviceInfo.getTimeZoneOffset()));
        jsonMsg.addProperty("app_version_code", deviceInfo.getAppVersionCode());
        jsonMsg.addProperty("device_density_code", deviceInfo.getDensityCode());
        jsonMsg.addProperty("device_density", deviceInfo.getDensity());
        jsonMsg.addProperty("ads_version", deviceInfo.getAdsModuleVersion());
        return jsonMsg;
    }
}
