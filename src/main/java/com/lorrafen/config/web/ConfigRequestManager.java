/*
 * Builds and sends the module's HTTP requests through ConfigRequest and stores some of the replies
 * in ConfigSettings. Each public method starts from the base request parameters for one action,
 * adds any extra values, runs the request on the io scheduler and completes without passing the
 * response on. The main and trigger config replies must parse as JSON before they are saved. The
 * promo reply is saved unchecked, and the adid and firebase replies are dropped. All of them
 * except the trigger request resubscribe on error under RETRY_RULES.
 */
package com.lorrafen.config.web;

import android.content.Context;
import androidx.annotation.NonNull;

import com.lorrafen.config.ConfigSettings;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.web.BaseRequestManager;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.request.ConfigRequest;
import com.lorrafen.web.utils.DeviceInfo;
import com.lorrafen.web.utils.DeviceInfoSerializer;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Manager for ConfigRequest via HTTP to the server.
 * Get the response, save it to the config.
 */

public class ConfigRequestManager extends BaseRequestManager {

    private static final String ACTION_CONFIG = "config";
    private static final String ACTION_ADID = "adid";
    private static final String ACTION_LANVITEC_CONFIG = "promo";

    private static final String PARAM_TRIGGERS = "triggers";

    /**
     * This and ACTION_FIREBASE_CONFIG share one value but fill different roles: one is the
     * parameter key and the other is the action passed to prepareBaseRequestParams.
     */
    private static final String PARAM_FIREBASE_CONFIG = "firebase_config";
    private static final String ACTION_FIREBASE_CONFIG = "firebase_config";

    @NonNull
    private final ConfigSettings mSettings;
    @NonNull
    private final DeviceInfoSerializer mDeviceInfoSerializer;

    public ConfigRequestManager(@NonNull Context context,
                                @NonNull ConnectionManager connectionManager,
                                @NonNull ConfigSettings settings) {
        super(context, connectionManager);
        mSettings = settings;
        // Built once and shared by every request this manager sends.
        mDeviceInfoSerializer = new DeviceInfoSerializer(new DeviceInfo(context));
    }

    @NonNull
    public Completable sendConfigRequest() {
        // The value from isConnected() is not inspected; the chain goes on once it succeeds. A
        // retry resubscribes from here, so the connection check, parameters and request all run
        // again, and each attempt logs "send" again.
        return isConnected()
                .flatMap(isConnected -> prepareBaseRequestParams(ACTION_CONFIG))
                .subscribeOn(Schedulers.io())
                .flatMap(requestParams -> execConfigRequest(requestParams))
                .doOnSubscribe(disposable -> ConfigLog.v("ConfigRequest: send"))
                .doOnSuccess(response -> ConfigLog.v("ConfigRequest: complete " + response))
                .doOnSuccess(JSONObject::new) // check is valid json
                .doOnSuccess(response -> mSettings.saveConfig(response, true))
                .doOnError(throwable -> ConfigLog.e("ConfigRequest: error"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int retryCount) {
                        // retryCount comes from RetryWithRule and is formatted into the message by
                        // ConfigLog.d.
                        ConfigLog.d("ConfigRequest: Retry in %d(s)", retryCount);
                    }
                })
                .ignoreElement();
    }

    /** The config request with the trigger values, sent once; the answer is saved as config. */
    @NonNull
    public Completable sendTriggerRequest(@NonNull String triggers) {
        // Unlike sendConfigRequest there is no isConnected() step, so failures go straight to the
        // subscriber.
        return prepareBaseRequestParams(ACTION_CONFIG)
                .map(requestParams -> {
                    // The base map is changed in place, adding the triggers value next to the base
                    // parameters.
                    requestParams.put(PARAM_TRIGGERS, triggers);
                    return requestParams;
                })
                .subscribeOn(Schedulers.io())
                .flatMap(this::execConfigRequest)
                .doOnSuccess(JSONObject::new)
                .doOnSuccess(response -> mSettings.saveConfig(response, true))
                .doOnError(throwable -> ConfigLog.e("TriggerConfigRequest: error"))
                .ignoreElement();
    }

    @NonNull
    public Completable sendAdidRequest() {
        // Starts from the action name, builds a fresh ConfigRequest just as execConfigRequest
        // does, and only logs the reply; nothing is saved.
        return Single.just(ACTION_ADID)
                .flatMap(this::prepareBaseRequestParams)
                .subscribeOn(Schedulers.io())
                .flatMap(requestParams -> new ConfigRequest(mContext,
                        mConnectionManager.getClient(), mDeviceInfoSerializer).exec(requestParams))
                .doOnSubscribe(disposable -> ConfigLog.v("AdidRequest: send"))
                .doOnSuccess(response -> ConfigLog.v("AdidRequest: completed"))
                .doOnError(throwable -> ConfigLog.e("AdidRequest: error"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int retryCount) {
                        ConfigLog.d("AdidRequest: Retry in %d(s)", retryCount);
                    }
                })
                .ignoreElement();
    }

    @NonNull
    public Completable sendLanviTecConfigRequest() {
        return isConnected()
                .flatMap(isConnected -> prepareBaseRequestParams(ACTION_LANVITEC_CONFIG))
                .subscribeOn(Schedulers.io())
                .flatMap(requestParams -> execConfigRequest(requestParams))
                .doOnSuccess(response -> ConfigLog.v("LanviTecConfigRequest: complete " + response))
                .doOnSuccess(mSettings::saveLanviTecConfig)
                .doOnError(throwable -> ConfigLog.e("LanviTecConfigRequest: error"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int retryCount) {
                        ConfigLog.d("LanviTecConfigRequest: Retry in %d(s)", retryCount);
                    }
                })
                .ignoreElement();
    }

    @NonNull
    private Single<String> execConfigRequest(@NonNull HashMap<String, String> requestParams) {
        // A new ConfigRequest is built per call, so each retry uses the client the connection
        // manager returns at that moment.
        return new ConfigRequest(mContext, mConnectionManager.getClient(),
                mDeviceInfoSerializer).exec(requestParams);
    }

    @NonNull
    public Completable sendFirebaseConfig(String config) {

        return isConnected()
                .flatMap(aBoolean -> prepareBaseRequestParams(ACTION_FIREBASE_CONFIG))
                .map(stringStringHashMap -> {
                    // The caller's config string goes in under the firebase_config key; the server
                    // reply is discarded after success.
                    stringStringHashMap.put(PARAM_FIREBASE_CONFIG, config);
                    return stringStringHashMap;
                })
                .subscribeOn(Schedulers.io())
                .flatMap(requestParams -> execConfigRequest(requestParams))
                .doOnError(throwable -> ConfigLog.e("Error on FirebaseConfigRequest"))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int retryCount) {
                        ConfigLog.d("FirebaseConfigRequest: Retry in %d(s)", retryCount);
                    }
                })
                .ignoreElement();

    }

}
