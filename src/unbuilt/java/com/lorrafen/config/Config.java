/*
 * Runs a process-wide remote configuration service: init creates the single instance, which makes
 * sure a default config exists and then waits for consent before fetching from the server. Config
 * requests start when no server config is stored for the app version, on each new session and
 * whenever connectivity returns. requestConfigUpdate allows at most one success per session and
 * one attempt per ten seconds. A successful request also triggers a one-time adid report and a
 * LanviTecConfig request, while going to background cancels the requests held in
 * mCompositeDisposable. Callers receive parsed configs through asConfigObservable and
 * asLanviTecConfigObservable, which share one Gson rebuilt from every registered deserializer.
 */
package com.lorrafen.config;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.config.analytics.ConfigLogger;
import com.lorrafen.config.firebase.ConfigFirebase;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.config.web.ConfigRequestManager;
import com.lorrafen.consent.Consent;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.lifecycle.session.Session;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.identification.Identification;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    /**
     * Minimum gap in milliseconds between config request attempts, compared against
     * SystemClock.elapsedRealtime.
     */
    private static final int CONFIG_REQUEST_TIME_THRESHOLD = 10_000;

    /**
     * volatile so that the double-checked locking in init hands a fully built instance to other
     * threads.
     */
    @Nullable
    private static volatile Config sInstance;

    @NonNull
    private final ConfigLogger mAnalytics;
    @NonNull
    private final ConfigSettings mSettings;

    @NonNull
    private final ConnectionManager mConnectionManager;
    @NonNull
    private final ConfigRequestManager mRequestManager;
    @NonNull
    private final ConfigDefault mConfigDefault;

    /**
     * Holds the config and LanviTecConfig request subscriptions so that moving to background
     * cancels both at once; the monitoring subscriptions are not added and keep running.
     */
    @NonNull
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    @Nullable
    private Disposable mConfigRequestDisposable;

    @Nullable
    private Disposable mLanviTecConfigDisposable;

    /**
     * Set when sendConfigRequest builds its chain, not when the server answers; starts at 0.
     */
    private long mLastConfigRequestTimestamp;
    /**
     * True after a successful config request, and cleared on each new session so that session may
     * fetch again.
     */
    private boolean mUpdatedOnSession;
    private long mLastLanviTecConfigRequestTimestamp;

    /**
     * Every deserializer registered through either public observable method, keyed by target type;
     * registering the same type again replaces the earlier one. Access is guarded by the map's own
     * monitor.
     */
    @NonNull
    private final HashMap<Type, JsonDeserializer> mConfigAdapters = new HashMap<>();
    /**
     * Rebuilt after each registration and read only when a config string is emitted, so parsing
     * uses every adapter registered up to that moment.
     */
    @Nullable
    private Gson mGson;
    /**
     * Set only after the adid request completes, so a failed attempt is tried again after a later
     * successful config request.
     */
    private boolean mAdidSent;

    /**
     * Returns instance of {@link Config} object.
     */
    @NonNull
    @PublicApi
    public static Config getInstance() {
        // Throws NullPointerException if init has not run yet.
        return Objects.requireNonNull(sInstance);
    }

    /**
     * Initializes module. Need to be called only once.
     */
    @PublicApi
    public static Config init(@NonNull Context context) {
        // The unlocked check skips the lock once an instance exists, and the second check inside
        // the lock stops two threads from both constructing one. Later calls return the existing
        // instance and ignore their context.
        if (sInstance == null) {
            synchronized (Config.class) {
                if (sInstance == null) {
                    Objects.requireNonNull(context);
                    sInstance = new Config(context);
                }
            }
        }

        return sInstance;
    }

    private Config(@NonNull Context context) {
        mSettings = new ConfigSettings(context);
        mAnalytics = new ConfigLogger();
        mConnectionManager = new ConnectionManager(context, "modules-config");
        mRequestManager = new ConfigRequestManager(context, mConnectionManager, mSettings);
        mConfigDefault = new ConfigDefault(context, mSettings);

        // postInit runs last so every final field it uses is already assigned.
        postInit(context);
    }

    private void postInit(@NonNull Context context) {
        // Started before the consent wait, so a default config is ensured even if consent never
        // reaches 101.
        ensureDefaultConfig();
        Config thisInstance = this;
        // Only the first consent value of at least 101 counts; take(1) then ends the stream, so
        // the setup below runs once.
        Consent.asConsentObservable()
                .filter(state -> state >= 101)
                .take(1)
                .ignoreElements()
                .doOnComplete(() -> {
                    // A stored server config for the current app version makes the startup fetch
                    // unnecessary; sessions and connectivity can still request one.
                    if (!mSettings.hasServerConfigForCurrentVersion()) {
                        thisInstance.requestConfigUpdate();
                    }
                    thisInstance.subscribeOnConfigUpdate();
                    thisInstance.startLifecycleMonitoring();
                    thisInstance.startConnectivityMonitoring();
                })
                .subscribe();
    }

    @PublicApi
    public void setOldUser(boolean isOldUser) {
        mRequestManager.setOldUser(isOldUser);
    }

    private void ensureDefaultConfig() {
        Config thisInstance = this;
        // Waits for the first empty config value, then asks ConfigDefault to supply one; errors
        // are logged and then dropped by the empty handler.
        mSettings.asConfigObservable()
                .filter(TextUtils::isEmpty)
                .take(1)
                .singleOrError()
                .flatMapCompletable(configString -> thisInstance.mConfigDefault.ensureDefaultConfig())
                .doOnComplete(() -> ConfigLog.d("Default config ensured"))
                .doOnError(throwable -> ConfigLog.e("Error on default config", throwable))
                .subscribe(() -> {}, throwable -> {});
    }

    private void requestConfigUpdate() {
        if (mUpdatedOnSession) {
            ConfigLog.d("Config already was updated on this session. Ignore");
            return;
        }

        // Example: a last attempt at 50,000 ms and now 57,000 ms gives 7,000 < 10,000, so the call
        // is ignored; at 61,000 ms the gap is 11,000 and a request goes out.
        long currentTimestamp = SystemClock.elapsedRealtime();
        long elapsedTimeFromPrevRequest = currentTimestamp - mLastConfigRequestTimestamp;
        if (elapsedTimeFromPrevRequest < CONFIG_REQUEST_TIME_THRESHOLD) {
            ConfigLog.d("Config request was send less than %d sec ago. Ignore", TimeUnit.MILLISECONDS.toSeconds(CONFIG_REQUEST_TIME_THRESHOLD));
            return;
        }

        // A pending earlier chain is cancelled, so at most one config request chain runs at a
        // time.
        if (mConfigRequestDisposable != null) {
            mConfigRequestDisposable.dispose();
            mConfigRequestDisposable = null;
        }

        Config thisInstance = this;
        // Nothing is sent until identification completes, and Firebase sync then starts alongside.
        // sendConfigRequest is called here while the chain is built, so its timestamp is recorded
        // at once rather than when the request actually starts.
        mConfigRequestDisposable = Identification.getInstance()
                .asIdentificationCompletable()
                .doOnComplete(() -> ConfigLog.d("Identification. One of required IDs received"))
                .doOnComplete(thisInstance::syncFirebaseRemoteConfig)
                .andThen(thisInstance.sendConfigRequest())
                .subscribe(() -> {}, throwable -> {});
        mCompositeDisposable.add(mConfigRequestDisposable);
    }

    private void subscribeOnConfigUpdate() {
        Config thisInstance = this;
        mSettings.asConfigObservable()
                .doOnNext(configString -> thisInstance.onConfigUpdate())
                .doOnError(throwable -> ConfigLog.e("Config update error: ", throwable))
                .subscribe();
    }

    private void syncFirebaseRemoteConfig() {
        ConfigLog.d("Sync FirebaseRemoteConfig");
        long startTime = SystemClock.elapsedRealtime();
        Config thisInstance = this;
        // Runs unheld: errors are logged and turned into completion, and since the subscription is
        // not kept, background clearing does not stop it.
        ConfigFirebase.fetch()
                .doOnSuccess(firebaseConfig -> thisInstance.mAnalytics.sendFirebaseConfigLoaded(startTime))
                .flatMapCompletable(mRequestManager::sendFirebaseConfig)
                .doOnError(throwable -> ConfigLog.e("Sync FirebaseRemoteConfig failed", throwable))
                .onErrorComplete()
                .subscribe();
    }

    @NonNull
    private Completable sendConfigRequest() {
        // Recorded on every attempt, successful or not, which is what the ten-second throttle
        // measures; the same value is reported to analytics as the start time.
        mLastConfigRequestTimestamp = SystemClock.elapsedRealtime();
        Config thisInstance = this;
        // The steps below run only on success and in this order: mark the session updated, report
        // the load, send the adid, then start LanviTecConfig.
        return mRequestManager.sendConfigRequest()
                .doOnComplete(() -> thisInstance.mUpdatedOnSession = true)
                .doOnComplete(() -> thisInstance.mAnalytics.sendConfigLoaded(thisInstance.mLastConfigRequestTimestamp))
                .doOnComplete(thisInstance::sendAdidRequest)
                .doOnComplete(thisInstance::sendLanviTecConfigRequest)
                .doOnError(throwable -> ConfigLog.e("Config update failed ", throwable));
    }

    private void sendAdidRequest() {
        if (mAdidSent) {
            ConfigLog.d("Adid already was sent. Ignore");
            return;
        }

        Config thisInstance = this;
        // Waits for full identification before sending; errors become completion, so mAdidSent
        // stays false for a later retry.
        Identification.getInstance()
                .asIdentificationFullCompletable()
                .andThen(mRequestManager.sendAdidRequest())
                .doOnComplete(() -> thisInstance.mAdidSent = true)
                .onErrorComplete()
                .subscribe();
    }

    private void sendLanviTecConfigRequest() {
        // Skips while an earlier LanviTecConfig subscription is still live; the background clear
        // disposes it, so a later success can request again.
        if (mLanviTecConfigDisposable != null && !mLanviTecConfigDisposable.isDisposed()) {
            return;
        }

        mLastLanviTecConfigRequestTimestamp = SystemClock.elapsedRealtime();
        Config thisInstance = this;
        mLanviTecConfigDisposable = mRequestManager.sendLanviTecConfigRequest()
                .doOnComplete(() -> thisInstance.mAnalytics.sendLanviTecConfigLoaded(thisInstance.mLastLanviTecConfigRequestTimestamp))
                .doOnError(throwable -> ConfigLog.e("LanviTecConfig: update failed ", throwable))
                .subscribe(() -> {}, throwable -> {});
        mCompositeDisposable.add(mLanviTecConfigDisposable);
    }

    private void onConfigUpdate() {
        ConfigLog.d("Config updated ");
    }

    private void startSessionMonitoring() {
        Config thisInstance = this;
        // flatMap follows every session's own state stream; a 101 state resets the session flag
        // before calling requestConfigUpdate, leaving only the ten-second throttle to block it.
        Lifecycle.asSessionObservable()
                .flatMap(Session::asObservable)
                .filter(state -> state == 101)
                .doOnNext(state -> ConfigLog.v("New session"))
                .doOnNext(state -> thisInstance.mUpdatedOnSession = false)
                .doOnNext(state -> thisInstance.requestConfigUpdate())
                .doOnError(throwable -> ConfigLog.e("Error on session monitoring", throwable))
                .subscribe();
    }

    private void startLifecycleMonitoring() {
        startSessionMonitoring();

        Config thisInstance = this;

        // A state of 100 disposes the pending config and LanviTecConfig requests, and the fields
        // keep the disposed objects, which the checks above accept.
        Lifecycle.asApplicationObservable()
                .filter(state -> state == 100)
                .doOnNext(state -> ConfigLog.v("App in background"))
                .doOnNext(state -> thisInstance.mCompositeDisposable.clear())
                .subscribe();
    }

    private void startConnectivityMonitoring() {
        // Connectivity changes are not followed below API level 21.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Config thisInstance = this;
        // Only changes to 101 trigger a request, still subject to the session and time guards in
        // requestConfigUpdate.
        mConnectionManager.asConnectivityObservable()
                .skip(1) //skip initial
                .doOnNext(state -> ConfigLog.v("Connectivity state changed to %s", state == 101 ? "CONNECTED" : "DISCONNECTED"))
                .filter(state -> state == 101)
                .doOnNext(state -> thisInstance.requestConfigUpdate())
                .doOnError(throwable -> ConfigLog.e("Error on connectivity monitoring", throwable))
                .subscribe();
    }

    @PublicApi
    @NonNull
    public <T> Observable<T> asConfigObservable(@NonNull Type adapterType,
                                                @NonNull JsonDeserializer<T> configAdapter) {
        ConfigLog.v("Register config update adapter " + adapterType);
        Config thisInstance = this;
        // Registration happens at call time, before anyone subscribes, so the Gson already holds
        // this adapter when the first config is parsed.
        updateConfigAdaptersList(adapterType, configAdapter);
        // Empty strings, such as when no config is stored yet, produce no emission.
        return mSettings.asConfigObservable()
                .filter(configString -> !TextUtils.isEmpty(configString))
                .flatMap(config -> {
                    Gson gson = thisInstance.mGson;
                    if (gson == null) {
                        throw new IllegalStateException("No Gson instance");
                    }

                    // An exception thrown by fromJson inside flatMap ends the returned stream with
                    // an error, which is logged below.
                    return Observable.just(gson.fromJson(config, adapterType));
                })
                .doOnNext(config -> ConfigLog.v("Sending config to: " + adapterType + "\n" + config))
                .doOnError(throwable -> ConfigLog.e("Error on config parsing: %s", throwable.getLocalizedMessage()));
    }

    @PublicApi
    @Deprecated
    public void saveConfig(String configJson) {
        try {
            // Only a JSON object passes: "{}" is saved, while "[1]" or "abc" throws and is logged
            // without saving.
            new JSONObject(configJson); //Check if is valid json
            mSettings.saveConfig(configJson);
        } catch (JSONException e) {
            ConfigLog.d("Error parsing config");
        }
    }

    private void updateConfigAdaptersList(@NonNull Type type, @NonNull JsonDeserializer configAdapter) {
        synchronized (mConfigAdapters) {
            mConfigAdapters.put(type, configAdapter);

            // A fresh builder registers every stored adapter, so one Gson handles all registered
            // types at once.
            GsonBuilder builder = new GsonBuilder();
            for (Type adapterType : mConfigAdapters.keySet()) {
                builder.registerTypeAdapter(adapterType, mConfigAdapters.get(adapterType));
            }
            mGson = builder.create();
        }
        ConfigLog.i("Config adapters list updated");
    }

    @NonNull
    @PublicApi
    public <T> Observable<T> asLanviTecConfigObservable(@NonNull Type adapterType,
                                                          @NonNull JsonDeserializer<T> configAdapter) {
        ConfigLog.v("Register LanviTecConfig update adapter " + adapterType);
        Config thisInstance = this;
        updateConfigAdaptersList(adapterType, configAdapter);
        // Same flow as asConfigObservable, but reads the LanviTecConfig string from settings while
        // sharing the same adapter map and Gson.
        return mSettings.asLanviTecConfigObservable()
                .filter(configString -> !TextUtils.isEmpty(configString))
                .flatMap(config -> {
                    Gson gson = thisInstance.mGson;
                    if (gson == null) {
                        throw new IllegalStateException("No Gson instance");
                    }
                    return Observable.just(gson.fromJson(config, adapterType));
                })
                .doOnNext(config -> ConfigLog.v("Sending LanviTecConfig to: " + adapterType + "\n" + config))
                .doOnError(throwable -> ConfigLog.e("Error on LanviTecConfig parsing: %s", throwable.getLocalizedMessage()));
    }
}
