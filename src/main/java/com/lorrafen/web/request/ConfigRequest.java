/*
 * exec builds a multipart form from the caller's params plus the device fields, posts it
 * synchronously to the API address read once in the constructor, and turns the answer into a
 * Single. Nothing runs until subscription, and the work runs on the io scheduler, so each
 * subscription sends a new request.
 */
package com.lorrafen.web.request;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lorrafen.web.HostUtils;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One POST to the modules API: the params and the device info as form fields; a 2xx with a
 * non-empty body succeeds with that body.
 */
public class ConfigRequest {

    @NonNull private final OkHttpClient client;
    @NonNull private final String url;
    @NonNull private final DeviceInfoSerializer deviceInfoSerializer;

    public ConfigRequest(@NonNull Context context, @NonNull OkHttpClient client,
                         @NonNull DeviceInfoSerializer deviceInfoSerializer) {
        this.client = client;
        this.url = HostUtils.getUrlApi(context);
        this.deviceInfoSerializer = deviceInfoSerializer;
    }

    @NonNull
    public Single<String> exec(@NonNull HashMap<String, String> params) {
        return Single.<String>create(emitter -> {
            // FORM makes the body multipart/form-data, one part per param.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            // Device fields are added after the params, so a param with the same name as a device
            // field appears twice in the body.
            deviceInfoSerializer.serialize(builder);
            // FORCE_NETWORK keeps OkHttp from answering from its cache.
            final Request request = new Request.Builder()
                    .url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(builder.build())
                    .build();

            // try-with-resources closes the response and releases the connection whichever branch
            // runs; an IOException from execute or from reading the body reaches the Single as an
            // error through create.
            try (Response response = client.newCall(request).execute()) {
                String body = response.body() != null ? response.body().string() : null;
                // There are three outcomes: a 2xx with text succeeds, a 2xx with a null or empty
                // body fails, and any other code fails with the response's description, so a 404
                // gives an error holding its code and URL.
                if (response.isSuccessful() && !TextUtils.isEmpty(body)) {
                    emitter.onSuccess(body);
                } else if (response.isSuccessful()) {
                    emitter.onError(new Throwable("Empty response body"));
                } else {
                    emitter.onError(new Throwable(response.toString()));
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
