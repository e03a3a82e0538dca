/*
 * Posts purchase records to a store URL as JSON. The constructor resolves the URL through
 * HostUtils and builds a Gson with custom serializers for PurchaseInfo and DeviceInfo. exec wraps
 * one HTTP POST in a Completable that completes on a successful response and errors on a network
 * failure or any other status. The request body is the serialized device info object with the
 * purchase list added under purchases.
 */
package com.lorrafen.billing.web;

import android.content.Context;
import android.support.annotation.NonNull;

import com.lorrafen.billing.BillingSettings;
import com.lorrafen.billing.entity.PurchaseInfo;
import com.lorrafen.billing.log.BillingLog;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import io.reactivex.Completable;

import java.io.IOException;
import java.util.List;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ReportRequest {

    @NonNull
    private final String url;
    @NonNull
    private final Gson gson;
    @NonNull
    private final DeviceInfo deviceInfo;
    @NonNull
    private final OkHttpClient client;
    /**
     * Media type of the request body: JSON encoded as UTF-8.
     */
    @NonNull
    private static final String JSON = "application/json; charset=utf-8";
    private static final String PURCHASES = "purchases";

    public ReportRequest(@NonNull Context context, @NonNull OkHttpClient client, @NonNull BillingSettings settings) {
        this.client = client;
        // deviceInfo must be assigned before the Gson is built, because DeviceInfoSerializer is
        // constructed with it.
        this.deviceInfo = new DeviceInfo(context);
        this.url = HostUtils.getUrlStore(context);
        // serializeNulls writes null fields as JSON null instead of dropping them.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(PurchaseInfo.class, new PurchaseInfoSerializer(settings))
                .registerTypeAdapter(DeviceInfo.class, new DeviceInfoSerializer(deviceInfo))
                .serializeNulls()
                .create();
    }

    public Completable exec(@NonNull List<PurchaseInfo> info) {
        // Completable.create is lazy: nothing is sent until subscription, and every subscription
        // sends its own POST.
        return Completable.create(emitter -> {
            // The root comes from serializing deviceInfo, so device fields sit at top level beside
            // the purchases array; a two-item list gives an array of two entries.
            JsonObject root = gson.toJsonTree(deviceInfo).getAsJsonObject();
            root.add(PURCHASES, gson.toJsonTree(info));
            String jsonString = root.toString();
            RequestBody body = RequestBody.create(MediaType.parse(JSON), jsonString);
            Request.Builder builder = new Request.Builder();
            // FORCE_NETWORK bypasses any OkHttp cache, so the report always goes to the server.
            Request request = builder.url(url)
                    .cacheControl(CacheControl.FORCE_NETWORK)
                    .post(body)
                    .build();
            // enqueue runs the call asynchronously, and the callbacks arrive on an OkHttp thread
            // rather than the subscriber's.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    BillingLog.e("ReportRequest request failed", e);
                    // Nothing is emitted once the subscriber has disposed.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // isSuccessful covers status codes 200 to 299; any other code, e.g. 500,
                        // becomes an error carrying the response text.
                        if (response.isSuccessful()) {
                            BillingLog.d("ReportRequest: request successful");
                            if (!emitter.isDisposed()) {
                                emitter.onComplete();
                            }
                        } else {
                            BillingLog.e("ReportRequest: request failed. Response: %s", response);
                            if (!emitter.isDisposed()) {
                                emitter.onError(new Exception("Unsuccessful response: " + response));
                            }
                        }
                    } finally {
                        // Closing in finally releases the response body whichever branch ran.
                        response.close();
                    }
                }
            });
        });
    }
}
