/*
 * Sends the A/B test groups given by the caller to the server. sendDivergentAbGroups prefixes each
 * test name and waits for identification to complete. sendAbGroupRequest then checks the
 * connection on the io scheduler, builds the base parameters for the apply action and merges the
 * groups into them. It runs a ConfigRequest, passes the result to the listener and retries
 * according to RETRY_RULES. A failure that remains is only logged.
 */
package com.lorrafen.abtest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.web.BaseRequestManager;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.identification.Identification;
import com.lorrafen.web.request.ConfigRequest;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import okhttp3.OkHttpClient;

class AbTestRequestManager extends BaseRequestManager {

    /**
     * Prepended to every test name to form its request key.
     */
    private static final String AB_TEST_PREFIX = "ab_";
    /**
     * Action name given to prepareBaseRequestParams for this request.
     */
    private static final String ACTION_AB_APPLY = "ab_apply";

    @NonNull
    private final OkHttpClient mClient;
    @NonNull
    private final DeviceInfoSerializer mDeviceInfoSerializer;

    public interface RequestListener {

        /**
         * Receives the value ConfigRequest.exec emits, at most once per sendDivergentAbGroups
         * call, because a successful attempt ends the retries.
         */
        void onAbApplySuccess(String name);
    }

    AbTestRequestManager(@NonNull Context context, @NonNull ConnectionManager connectionManager) {
        super(context, connectionManager);
        // The connection manager's HTTP client is reused by every ConfigRequest this manager
        // builds.
        mClient = connectionManager.getClient();
        // Built once and shared by all requests from this manager.
        mDeviceInfoSerializer = new DeviceInfoSerializer(new DeviceInfo(context));
    }

    /**
     * Request parameters are copied before the asynchronous work starts, so clearing the caller's
     * map afterwards doesn't change this request.
     */
    void sendDivergentAbGroups(Map<String, String> divergentAbGroups, RequestListener listener) {
        Map<String, String> requestParams = new ArrayMap<>();
        for (Map.Entry<String, String> entry : divergentAbGroups.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // For example, test "color" with group "b" is sent as "ab_color" = "b".
            requestParams.put(AB_TEST_PREFIX + key, value);
        }

        // The request is built only after identification completes.
        Identification.getInstance().asIdentificationCompletable()
                .doOnComplete(() -> AbTestLog.d("Identification. One of required IDs received"))
                .andThen(sendAbGroupRequest(requestParams, listener))
                .subscribe(() -> { }, error -> AbTestLog.d("AbGroup request failed: %s", error));
    }

    private Completable sendAbGroupRequest(Map<String, String> requestParams, RequestListener listener) {
        // retryWhen resubscribes from this point, so each retry repeats the connection check,
        // rebuilds the base parameters and sends the request again.
        return isConnected()
                .observeOn(Schedulers.io())
                .flatMap(value -> prepareBaseRequestParams(ACTION_AB_APPLY))
                .map(params -> {
                    // Divergent groups are added after the base parameters, so on a key clash they
                    // replace the base value.
                    params.putAll(requestParams);
                    // The map from prepareBaseRequestParams is changed in place and passed on.
                    return params;
                })
                .flatMap(params -> new ConfigRequest(mContext, mClient, mDeviceInfoSerializer).exec(params))
                .doOnSuccess(listener::onAbApplySuccess)
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        // Called before each retry that RETRY_RULES schedules, with the delay
                        // logged as seconds.
                        AbTestLog.d("AbGroup request: Retry in %d(s)", delay);
                    }
                })
                .ignoreElement();
    }

}
