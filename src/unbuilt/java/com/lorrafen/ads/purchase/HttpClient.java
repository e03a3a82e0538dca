/*
 * Sends multipart form POSTs to the modules API URL and reports each JSON reply through a
 * listener. verifyPurchase packs its two strings into a parameter map and hands it to
 * doBasePostRequest. That method runs on the OkHttp dispatcher's executor, where it builds the
 * form from the action, the old-user flag, the device info and the parameters, then enqueues the
 * call. HttpCallback turns the outcome into either onRequestSuccess with the parsed object or
 * onRequestFailed. The old-user flag is read only when a body is built, so setOldUser affects
 * requests whose job has not yet run.
 */
package com.lorrafen.ads.purchase;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http client sends requests to modules api
 */
public final class HttpClient {

    /**
     * Parsed once at construction; every action posts to this same URL and the server tells them
     * apart by the "action" form field.
     */
    private final HttpUrl mBaseApiServerUrl;
    @NonNull
    private final OkHttpClient mHttpClient;
    @NonNull
    private final DeviceInfoSerializer mDeviceInfoSerializer;
    /**
     * Sent as is_old_user "1" or "0" in every request body.
     */
    private boolean mIsOldUser;

    /**
     * @param context Context.
     */
    public HttpClient(Context context, boolean isOldUser) {
        mBaseApiServerUrl = HttpUrl.parse(HostUtils.getUrlApi(context));
        mIsOldUser = isOldUser;
        mHttpClient = new ConnectionManager(context, "modules-ads").getClient();
        mDeviceInfoSerializer = new DeviceInfoSerializer(new DeviceInfo(context));
    }

    private void executeOnExecutorService(Runnable job) {
        // Reuses the OkHttp client's own dispatcher pool, so building the form and serializing
        // device info happen off the caller's thread without a separate executor.
        Executor executor = mHttpClient.dispatcher().executorService();
        executor.execute(job);
    }

    /**
     * Defines the user on modules server as old or new.
     */
    public void setOldUser(boolean isOldUser) {
        mIsOldUser = isOldUser;
    }

    private void doBasePostRequest(final HttpAction httpAction, final Map<String, String> params,
                                   final RequestListener listener) {
        // The whole body is built inside the job, so the flag and device info are taken when the
        // job runs, not when the caller asked.
        executeOnExecutorService(() -> {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            builder.addFormDataPart("action", httpAction.getValue());
            builder.addFormDataPart("is_old_user", mIsOldUser ? "1" : "0");
            // Device fields go after action and flag and before caller parameters; a caller key
            // such as "action" adds a second part rather than replacing the first.
            mDeviceInfoSerializer.serialize(builder);
            // Null params is allowed and sends only the action, flag and device info.
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.addFormDataPart(param.getKey(), param.getValue());
                }
            }
            Request request = new Request.Builder()
                    .url(mBaseApiServerUrl)
                    .post(builder.build())
                    .build();
            AdLog.d(LogTag.HTTP, "==> " + httpAction + " request");

            // enqueue returns at once; HttpCallback later runs on an OkHttp thread, so listener
            // methods are not called on the main thread.
            mHttpClient.newCall(request).enqueue(new HttpCallback(listener, httpAction));
        });
    }

    /**
     * Verifies in-app purchase transaction.
     *
     * @param purchase     in-app purchase data.
     * @param skuDetails   in-app sku data.
     * @param requestsListener callback related to request execution.
     */
    public void verifyPurchase(String purchase, String skuDetails,
                               final RequestListener requestsListener) {
        Map<String, String> params = new ArrayMap<>();
        params.put("purchase", purchase);
        params.put("sku_details", skuDetails);
        doBasePostRequest(HttpAction.POST_IN_APP, params, requestsListener);
    }

    /**
     * Should be called on requests results.
     */
    public interface RequestListener {

        /**
         * Called when request was successfully executed and data are ready to use.
         *
         * @param httpAction Request action.
         * @param response   Server response.
         */
        void onRequestSuccess(HttpAction httpAction, JSONObject response);

        /**
         * Called when request was failed.
         *
         * @param httpAction Request action.
         */
        void onRequestFailed(HttpAction httpAction);
    }

    /**
     * Maps an OkHttp outcome to the listener: a network failure, a non-2xx code or a body that is
     * not a JSON object all become onRequestFailed, and everything is logged even when no listener
     * is set.
     */
    private static class HttpCallback implements Callback {

        @Nullable
        private final RequestListener mListener;
        private final HttpAction mAction;

        private HttpCallback(@Nullable final RequestListener listener,
                             final HttpAction action) {
            mListener = listener;
            mAction = action;
        }

        @Override
        public void onFailure(@NonNull final Call call, IOException e) {
            notifyFailed(e);
        }

        @Override
        public void onResponse(@NonNull final Call call, @NonNull final Response response) throws IOException {
            // isSuccessful covers codes 200 to 299; for example 404 or 500 goes to the else branch
            // without reading the body.
            if (response.isSuccessful()) {
                final ResponseBody responseBody = response.body();
                try {
                    final String body = responseBody.string();
                    // The body must be a JSON object; a top-level array or plain text throws
                    // JSONException and is reported as a failure.
                    final JSONObject json = new JSONObject(body);
                    notifySuccess(json);
                } catch (JSONException e) {
                    notifyFailed(e);
                } finally {
                    // The body is closed whether parsing succeeded or not.
                    responseBody.close();
                }
            } else {
                notifyFailed(new Exception("Wrong HTTP status code: " + response.code()));
            }
        }

        private void notifySuccess(JSONObject response) {
            AdLog.d(LogTag.HTTP, "<== " + mAction + " request ok");
            if (mListener != null) {
                mListener.onRequestSuccess(mAction, response);
            }
        }

        private void notifyFailed(Exception e) {
            AdLog.e(LogTag.HTTP, "<== " + mAction + " request failed\n", e);
            if (mListener != null) {
                mListener.onRequestFailed(mAction);
            }
        }
    }
}
