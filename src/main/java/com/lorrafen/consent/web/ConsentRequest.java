/*
 * Posts parameters as a multipart form to the consent URL and takes the iab_consent_string field
 * from the JSON reply. exec returns a lazy Single, so nothing is sent until it is subscribed, and
 * the blocking call then runs on the io scheduler. A failed status or an empty body ends in
 * onError, while a body that is not JSON or lacks the field gives an empty string.
 */
package com.lorrafen.consent.web;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.lorrafen.web.HostUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsentRequest {

    @NonNull
    private final OkHttpClient client;
    @NonNull
    private final String url;

    public ConsentRequest(@NonNull Context context, @NonNull OkHttpClient client) {
        this.client = client;
        // The URL is resolved once from the context and reused for every exec call.
        this.url = HostUtils.getUrlConsent(context);
    }

    public Single<String> exec(@NonNull HashMap<String, String> params) {
        // Single.create routes anything thrown inside, such as an IOException from execute, to
        // onError.
        return Single.<String>create(emitter -> {
            final Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(prepareRequestBody(params))
                    .build();

            final Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String body;
                // The body can be read only once, so the string is kept in body through the
                // assignment in the condition.
                if (response.body() != null && !TextUtils.isEmpty(body = response.body().string())) {
                    emitter.onSuccess(getIABConsentString(body));
                } else {
                    emitter.onError(new Throwable("Empty response body"));
                }
            } else {
                // For a status outside 2xx, the error message is the response's toString, which
                // carries the status code and URL.
                emitter.onError(new Throwable(response.toString()));
            }

            if (response.body() != null) {
                response.close();
            }

        }).subscribeOn(Schedulers.io());
    }

    private RequestBody prepareRequestBody(HashMap<String, String> params) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        return builder.build();
    }

    private String getIABConsentString(@NonNull String s) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            return "";
        }
        // Both the missing-key case and the JSON parse failure above give "", so callers cannot
        // tell them apart.
        return jsonObject.has("iab_consent_string") ? jsonObject.optString("iab_consent_string", "") : "";
    }
}
