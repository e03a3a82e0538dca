package com.lorrafen.unity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON parameters of a bridge call. Text that is no JSON object is logged and gives empty
 * parameters.
 */
public final class UnityParams {

    @NonNull
    private final JSONObject mJson;

    private UnityParams(@NonNull JSONObject json) {
        mJson = json;
    }

    @NonNull
    public static UnityParams parse(@Nullable String params, @NonNull String errorMessage) {
        try {
            return new UnityParams(new JSONObject(params == null ? "" : params));
        } catch (JSONException e) {
            UnityLog.e(errorMessage, e);
            return new UnityParams(new JSONObject());
        }
    }

    public boolean has(@NonNull String key) {
        return mJson.has(key);
    }

    /** The value as text (a number or a boolean too); "" when absent. */
    @NonNull
    public String getString(@NonNull String key) {
        return mJson.optString(key);
    }

    /** True for true or "true"; false otherwise. */
    public boolean getBoolean(@NonNull String key) {
        return mJson.optBoolean(key);
    }

    /** The value as a number (or numeric text); 0 when absent. */
    public int getInt(@NonNull String key) {
        return mJson.optInt(key);
    }
}
