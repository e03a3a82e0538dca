/*
 * Fetches the Google advertising info, the Firebase instance ID and the Adjust ID once and shares
 * each result with every caller. init builds the single instance, and its constructor creates
 * three cached Singles that run on the io scheduler, retry on failure and are subscribed at once,
 * so fetching starts before anyone asks. The public getters re-expose those Singles on the Android
 * main thread, and the two Completables combine them so callers can wait until identification is
 * partly or fully ready. init must be called before getInstance.
 */
package com.lorrafen.web.identification;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.lorrafen.PublicApi;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.web.log.WebLog;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Objects;

public class Identification {

    /**
     * Both arrays are handed to RetryWithRule, which reports each scheduled retry through
     * willScheduleRetry with a time in seconds; the urgent set is used only for the Adjust ID.
     */
    private static final int[] RETRY_RULES = new int[]{5, 15, 30, 300};
    private static final int[] RETRY_RULES_URGENT = new int[]{2, 1, 1, 1, 1, 1};

    /**
     * volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile Identification sInstance;

    @NonNull
    @PublicApi
    public static Identification getInstance() {
        // Throws NullPointerException when init has not run yet, rather than returning null.
        Objects.requireNonNull(sInstance);
        return sInstance;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static Identification init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (Identification.class) {
                if (sInstance == null) {
                    Objects.requireNonNull(context);
                    sInstance = new Identification(context);
                }
            }
        }
        return sInstance;
    }

    @NonNull
    private final Application mContext;

    @NonNull
    private final Single<AdvertisingIdClient.Info> mAdInfoSingle;

    @NonNull
    private final Single<String> mAdjustIdSingle;

    @NonNull
    private final Single<String> mFirebaseInstanceIdSingle;

    @SuppressLint("CheckResult")
    private Identification(@NonNull Context context) {
        // Only the application context is kept, so the singleton holds no Activity.
        mContext = (Application) context.getApplicationContext();

        mAdjustIdSingle = createAdjustIdSingle();
        // Each subscribe here starts a fetch at once; because every Single ends in cache, this
        // first run's value or final error is replayed to later subscribers instead of fetching
        // again, and the empty error consumers keep a failure from reaching RxJava's
        // unhandled-error path.
        mAdjustIdSingle.subscribe(id -> { }, e -> { });

        mAdInfoSingle = createAdInfoSingle();
        mAdInfoSingle.subscribe(info -> { }, e -> { });

        mFirebaseInstanceIdSingle = createFirebaseInstanceIdSingle();
        mFirebaseInstanceIdSingle.subscribe(id -> { }, e -> { });
    }

    @NonNull
    @PublicApi
    public Single<AdvertisingIdClient.Info> getAdInfo() {
        // observeOn only changes where the cached result is delivered; the fetch itself stays on
        // the io scheduler.
        return mAdInfoSingle.observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Single<String> getGoogleAdId() {
        return mAdInfoSingle.map(AdvertisingIdClient.Info::getId)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Single<String> getFirebaseInstanceId() {
        return mFirebaseInstanceIdSingle.observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Single<String> getAdjustId() {
        return mAdjustIdSingle.observeOn(AndroidSchedulers.mainThread());
    }

    @NonNull
    @PublicApi
    public Completable asIdentificationCompletable() {
        // Completes as soon as either the Google ad ID or the Firebase ID arrives, and fails if
        // either source errors before that first value.
        return Observable.merge(
                getGoogleAdId().toObservable(),
                getFirebaseInstanceId().toObservable())
                .take(1)
                .ignoreElements();
    }

    @NonNull
    @PublicApi
    public Completable asIdentificationFullCompletable() {
        // zip needs one value from each source, so this completes only when all three IDs are
        // available and fails if any of them fails; the combined value is discarded.
        return Observable.zip(
                getGoogleAdId().toObservable(),
                getFirebaseInstanceId().toObservable(),
                getAdjustId().toObservable(),
                (googleAdId, firebaseInstanceId, adjustId) -> googleAdId)
                .take(1)
                .ignoreElements();
    }

    @SuppressLint("HardwareIds")
    @PublicApi
    @Nullable
    public String getAndroidId() {
        // Read synchronously on the calling thread, without the retries or caching the other IDs
        // get.
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @NonNull
    private Single<AdvertisingIdClient.Info> createAdInfoSingle() {
        return Single.<AdvertisingIdClient.Info>create(emitter -> {
            final int gpAvailable =  GoogleApiAvailabilityLight.getInstance()
                    .isGooglePlayServicesAvailable(mContext);
            // Any result other than SUCCESS becomes an IllegalStateException with the Play
            // services error text, which goes through the same retry rules as a failed fetch.
            if (gpAvailable == ConnectionResult.SUCCESS) {
                try {
                    final AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mContext);
                    emitter.onSuccess(adInfo);
                    WebLog.v("Identification. GoogleAdId: " + adInfo);
                } catch (IOException e) {
                    emitter.onError(e);
                } catch (GooglePlayServicesRepairableException e) {
                    emitter.onError(e);
                } catch (GooglePlayServicesNotAvailableException e) {
                    emitter.onError(e);
                }
            } else {
                emitter.onError(new IllegalStateException("Google Play services error: "+
                        GoogleApiAvailabilityLight.getInstance().getErrorString(gpAvailable))
                );
            }
        }).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int timeSeconds) {
                        WebLog.d("Identification. GoogleAdId will retry in %d(s)", timeSeconds);
                    }
                })
                .doOnError(e -> WebLog.e("Identification. Error on GoogleAd fetch", e))
                .cache();
    }

    @NonNull
    private Single<String> createFirebaseInstanceIdSingle() {
        return Single.<String>create(emitter -> {
            try {
                final String fbId = FirebaseInstanceId.getInstance().getId();
                emitter.onSuccess(fbId);
                WebLog.v("Identification. FirebaseInstanceId: " + fbId);
            } catch (Exception e) {
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int timeSeconds) {
                        WebLog.d("Identification. FirebaseInstanceId will retry in %d(s)", timeSeconds);
                    }
                })
                .doOnError(e -> WebLog.e("Identification. Error on FirebaseInstanceId fetch", e))
                .cache();
    }

    @NonNull
    private Single<String> createAdjustIdSingle() {
        return Single.<String>create(emitter -> {
            if (Adjust.isEnabled()) {
                final String adjustId = Adjust.getAdid();
                if (!TextUtils.isEmpty(adjustId)) {
                    WebLog.v("Identification. AdjustId: " + adjustId);
                    emitter.onSuccess(adjustId);
                    return;
                }
            }
            // A disabled Adjust or an empty ID is turned into an error so that RetryWithRule
            // triggers another attempt.
            emitter.onError(new Throwable("AdjustId not ready"));
        }).subscribeOn(Schedulers.io())
                .retryWhen(new RetryWithRule(RETRY_RULES_URGENT) {
                    @Override
                    public void willScheduleRetry(int timeSeconds) {
                        WebLog.d("Identification. AdjustId will retry in %d(s)", timeSeconds);
                    }
                })
                .cache()
                .doOnError(e -> WebLog.e("Identification. Error on AdjustId fetch", e));

    }
}
