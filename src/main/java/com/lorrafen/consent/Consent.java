package com.lorrafen.consent;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.consent.analytics.ConsentLogger;
import com.lorrafen.consent.iab.IABConsentManager;
import com.lorrafen.consent.iab.IABSubjectToGdpr;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.consent.migration.ConsentMigration;
import com.lorrafen.consent.web.ConsentRequest;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.rx.RetryWithRule;
import com.lorrafen.rx.RxSchedulerUtils;
import com.lorrafen.utils.LeakUtils;
import com.lorrafen.utils.LifecycleUtils;
import com.lorrafen.web.ConnectionManager;
import com.lorrafen.web.HostUtils;
import com.lorrafen.web.identification.Identification;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * Class responsible for sequence of consent acquiring
 * from retrieving GDPRApplies from geo to acquiring consentState from user.
 */
public class Consent {

    /**
     * ISO two-letter country codes compared with the upper-cased locale country. A match means
     * GDPR applies without a server request.
     */
    private static final HashSet<String> gdprCountries = new HashSet<>(Arrays.asList(
            "AT", //Austria
            "BE", //Belgium
            "BG", //Bulgaria
            "HR", //Croatia
            "CY", //Cyprus
            "CZ", //Czech Republic
            "DK", //Denmark
            "EE", //Estonia
            "FI", //Finland
            "FR", //France
            "DE", //Germany
            "GR", //Greece
            "HU", //Hungary
            "IE", //Ireland
            "IT", //Italy
            "LV", //Latvia
            "LT", //Lithuania
            "LU", //Luxembourg
            "MT", //Malta
            "NL", //Netherlands
            "PL", //Poland
            "PT", //Portugal
            "RO", //Romania
            "SK", //Slovakia
            "SI", //Slovenia
            "ES", //Spain
            "SE", //Sweden
            "GB", //United Kingdom
            "IS", //Iceland
            "LI", //Liechtenstein
            "NO", //Norway
            "CH" //Switzerland
    ));

    /**
     * Retry delays for sending consent. The retry hook logs each delay as seconds.
     */
    private static final int[] RETRY_RULES = {3, 7, 15};

    /**
     * volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile Consent sInstance;

    @NonNull
    private final Application mContext;

    @NonNull
    private final ConsentSettings mSettings;

    @NonNull
    private final ConsentLogger mConsentLogger;

    @NonNull
    private final ConnectionManager mConnectionManager;

    @NonNull
    private final IABConsentManager mIABConsentManager;

    @Nullable
    private ConsentAcquireDialog mConsentAcquireDialog;

    @Nullable
    private Disposable consentSendDisposable;

    /**
     * Get shared instance of {@link Consent} class
     *
     * @return instance
     * @throws NullPointerException if not initialized by {@link Consent#init(Context)} call
     */
    @NonNull
    @PublicApi
    public static Consent getInstance() {
        if (sInstance == null) {
            throw new NullPointerException("Consent is not initialized. Call Consent.init() before getInstance()");
        }
        return sInstance;
    }

    /**
     * Initialize {@link Consent} module with given {@link Context}
     *
     * @param context context
     * @return shared instance of {@link Consent}
     */
    @PublicApi
    public static Consent init(@NonNull Context context) {
        // The context is checked only on the first call. Later calls return the existing instance
        // and ignore the argument.
        if (sInstance == null) {
            synchronized (Consent.class) {
                if (sInstance == null) {
                    if (context == null) {
                        throw new NullPointerException("Context cannot be null");
                    }
                    sInstance = new Consent(context);
                }
            }
        }
        return sInstance;
    }

    private Consent(@NonNull Context context) {
        // Keeps the application context so the singleton never holds on to an Activity.
        mContext = (Application) context.getApplicationContext();
        mSettings = new ConsentSettings(context);
        // Migration runs on the new settings before the logger is built and before anything reads
        // the consent state.
        ConsentMigration.migrate(context, mSettings);
        mConsentLogger = new ConsentLogger(mSettings);
        mConnectionManager = new ConnectionManager(context, "modules-consent");
        mIABConsentManager = new IABConsentManager(context);
        // Runs after every field is assigned, because sending uses the connection manager and the
        // IAB manager.
        sendConsentIfRequired();
        registerLifecycleListener();
    }

    /**
     * Get {@link Observable} of consent state {@link Integer}.
     *
     * @return Observable with consent state
     */
    @NonNull
    @PublicApi
    public static Observable<Integer> asConsentObservable() {
        return Consent.getInstance().getConsentObservable();
    }

    /**
     * Get {@link Observable} of GDPR state {@link Integer}.
     *
     * @return Observable with GDPR state
     */
    @NonNull
    @PublicApi
    public static Observable<Integer> asGDPRAppliesObservable() {
        return Consent.getInstance().getGDPRAppliesObservable();
    }

    /**
     * Check if at least basic consent is acquired
     *
     * @return true, if user has given consent to collect personal info.
     */
    @PublicApi
    public static boolean canCollectPersonalInfo() {
        // Blocks the calling thread until a consent state is emitted. Gives false if the stream
        // completes empty.
        return Consent.getInstance().hasConsent().blockingGet();
    }

    /**
     * Get {@link Observable} of consent state {@link Integer}.
     *
     * @return Observable with consent state
     */
    @NonNull
    @PublicApi
    public Observable<Integer> getConsentObservable() {
        return mSettings.getConsentState();
    }

    /**
     * Get {@link Observable} of GDPR state {@link Integer}.
     *
     * @return Observable with {@link Integer}
     */
    @NonNull
    @PublicApi
    public Observable<Integer> getGDPRAppliesObservable() {
        return mSettings.getGDPRState();
    }

    /**
     * Check if user has granted basic consent
     *
     * @return single with boolean value. Return true if consent state
     * is at least CONSENT_BASIC (101).
     */
    @NonNull
    private Single<Boolean> hasConsent() {
        // 100 is UNKNOWN, 101 BASIC and 102 FULL, so >= 101 means basic or full consent.
        return mSettings.getConsentState()
                .map(consentState -> consentState >= 101)
                .first(false);
    }

    /**
     * Update consent state manually.
     * UNKNOWN (100) state will be ignored
     *
     * @param state new SDK-level state
     */
    @PublicApi
    public void setConsentGranted(int state) {
        // UNKNOWN is never stored, so it cannot overwrite a granted state.
        if (state == 100) {
            ConsentLog.i("Attempt to update ConsentState to UNKNOWN");
            return;
        }
        ConsentLog.i("ConsentState update: %s", consentStateToString(state));

        // Blocks until a GDPR state is available, and updates the IAB subject flag before the
        // consent is stored.
        updateIABGDPRState(mSettings.getGDPRState()
                .blockingFirst());
        // The date is stored before the state, so it is already in place for anything that reacts
        // to the new state, such as the request parameters.
        mSettings.saveConsentDate(System.currentTimeMillis());

        mSettings.saveConsentState(state);
        mConsentLogger.logTermsAccept();
    }

    /**
     * Append terms page duration before consent
     *
     * @param sessionDuration duration of last session in millis
     */
    @PublicApi
    public void setLastSessionDuration(long sessionDuration) {
        ConsentLog.d("Last Terms session duration: " + TimeUnit.MILLISECONDS.toSeconds(sessionDuration) + "s.");
        mSettings.appendConsentUITotalDuration(sessionDuration);
    }

    /**
     * Get {@link ConsentLogger} to log events in Terms screen
     *
     * @return logger
     */
    @PublicApi
    public ConsentLogger getLogger() {
        return mConsentLogger;
    }

    public ConsentSettings getSettings() {
        return mSettings;
    }

    /**
     * Acquire user consent by showing {@link ConsentAcquireDialog} if needed.
     * <p>
     * Does nothing if consent is already granted.
     * Otherwise the dialog is shown only if it is allowed to be shown on top of
     * given {@link FragmentActivity} and Google Play Services are available.
     *
     * @param activity {@link FragmentActivity} to show {@link ConsentAcquireDialog} on
     * @return Observable of consent state
     */
    @NonNull
    @PublicApi
    public Observable<Integer> acquireConsentAsObservable(@NonNull FragmentActivity activity) {
        // zip waits for all four sources even when consent is already granted. So the GDPR state
        // is still looked up and saved, and the Play Services check, with its possible blocking
        // dialog, still runs. The dialog opens only when there is no consent, the fragment may be
        // shown and Play Services is available.
        return Single.zip(
                hasConsent(),
                canShowConsentAcquireUI(activity),
                determineGDPRState(),
                checkGooglePlayServicesAvailable(activity),
                (hasConsent, canShowUI, gdprState, playServicesAvailable) -> {
                    if (hasConsent) {
                        ConsentLog.d("Terms is consented. Ignore showGDPR");
                    } else if (canShowUI && playServicesAvailable) {
                        launchConsentAcquire(activity, gdprState);
                    }
                    // The value is ignored. It only marks that the zip finished before switching
                    // to the consent state stream.
                    return true;
                })
                .flatMapObservable(ignore -> asConsentObservable())
                .doOnDispose(() -> {
                    // Disposing the returned observable is the only place the dialog is dismissed
                    // and its reference cleared.
                    if (mConsentAcquireDialog != null) {
                        mConsentAcquireDialog.dismiss();
                        mConsentAcquireDialog = null;
                        LeakUtils.flushStackLocalLeaks(Looper.myLooper());
                    }
                });
    }


    /**
     * Get string with information about IAB consent
     *
     * @return consent-string
     */
    @NonNull
    @PublicApi
    public String getIABConsentString() {
        return mIABConsentManager.getConsentString();
    }

    /**
     * Determine GDPR state based on user location and
     * current application params
     *
     * @return single with GDPR state
     */
    @NonNull
    private Single<Integer> determineGDPRState() {
        return checkGDPRApplies()
                .map(this::toGDPRState)
                .doOnSuccess(this::updateGDPRState);
    }

    /**
     * Check if {@link ConsentAcquireDialog} can be shown on top of given {@link FragmentActivity}
     *
     * @param activity {@link FragmentActivity}
     * @return single with boolean value. Return true if UI can be shown
     */
    @NonNull
    private Single<Boolean> canShowConsentAcquireUI(@NonNull FragmentActivity activity) {
        return LifecycleUtils.isAllowedToShowFragment(activity, ConsentAcquireDialog.class.getSimpleName());
    }

    private void launchConsentAcquire(@NonNull FragmentActivity activity, int gdprState) {
        mConsentAcquireDialog = ConsentAcquireDialog.show(activity, gdprState);
    }

    private void updateGDPRState(int state) {
        ConsentLog.d("GDPRState update: " + GDPRStateToString(state));
        mSettings.saveGDPRState(state);
    }

    private void updateIABGDPRState(int gdprState) {
        // Only 1 and -1 map to a definite IAB value. 0 and any other value stay unknown.
        IABSubjectToGdpr iabSubjectToGdpr = IABSubjectToGdpr.CMPGDPRUnknown;
        if (gdprState == 1) {
            iabSubjectToGdpr = IABSubjectToGdpr.CMPGDPREnabled;
        } else if (gdprState == -1) {
            iabSubjectToGdpr = IABSubjectToGdpr.CMPGDPRDisabled;
        }
        mIABConsentManager.setIABSubjectToGDPR(iabSubjectToGdpr);
    }

    private void setIABConsentString(String consentString) {
        // Blocks until a GDPR state is available.
        if (mSettings.getGDPRState().blockingFirst() == 1) {
            // update IAB consent string only if GDPR applied
            mIABConsentManager.processConsentString(consentString);
        }
    }

    /**
     * Register to {@link Lifecycle}
     */
    private void registerLifecycleListener() {
        ConsentLog.d("Register to Lifecycle");
        // The subscription is not kept, so it lasts as long as the process.
        Lifecycle.asSessionObservable()
                .flatMap(session -> session.asObservable())
                // 101 is the session started state
                .filter(state -> state == 101)
                .doOnNext(state -> onSessionStarted())
                .subscribe();
    }

    private void onSessionStarted() {
        ConsentLog.d("Session started");
        // Refreshes the GDPR state at session start, but only when online and consent is granted.
        // Otherwise the chain is empty and the stored state is left alone. Other errors store 0
        // (UNKNOWN).
        Single.just(mConnectionManager.isNetworkAvailable())
                .filter(isNetworkAvailable -> isNetworkAvailable)
                .flatMapSingle(isNetworkAvailable -> hasConsent())
                .filter(hasConsent -> hasConsent)
                .flatMapSingle(hasConsent -> requestGDPRAppliesRx())
                .map(this::toGDPRState)
                .onErrorReturnItem(0)
                .doOnSuccess(this::updateGDPRState)
                .doOnError(Throwable::printStackTrace)
                .subscribe();
    }


    /**
     * Check if given user is under GDPR jurisdiction.
     * Make request to API server if needed
     *
     * @return single, with true if states under GDPR regulation
     */
    @NonNull
    private Single<Boolean> checkGDPRApplies() {
        // With Limit Ad Tracking on, GDPR is treated as not applying (-1), and neither locale nor
        // server is checked.
        return Identification.getInstance().getAdInfo()
                .flatMap(adInfo -> {
                    if (adInfo.isLimitAdTrackingEnabled()) {
                        ConsentLog.i("Limited Ad Tracking Enabled -> GDPRApplies false");
                        return Single.just(false);
                    }
                    return isGDPRAppliesRx();
                });
    }

    private Single<Boolean> isGDPRAppliesRx() {
        // Uses the country of the device locale, not the actual position. It is empty when the
        // locale has no country. A listed country decides at once. Otherwise the server is asked.
        // When offline, GDPR is assumed to apply.
        String countryCode = Locale.getDefault().getCountry().toUpperCase();
        if (!TextUtils.isEmpty(countryCode) && gdprCountries.contains(countryCode)) {
            ConsentLog.i("Country detected: " + countryCode + " -> GDPRApplies");
            return Single.just(true);
        } else if (mConnectionManager.isNetworkAvailable()) {
            return requestGDPRAppliesRx();
        } else {
            return Single.just(true);
        }
    }

    /**
     * Returns true, meaning GDPR applies, unless the server answers HTTP 200 with a "gdpr-applies"
     * header other than 1. A missing header counts as 1. For example, 200 with "gdpr-applies: 0"
     * gives false, and 503 gives true. An empty URL also gives true, without connecting. Connect
     * and read each time out after 3000 ms.
     */
    private boolean makeRequestGDPRApplies() throws IOException {
        String url = HostUtils.getUrlGdpr(mContext);
        if (TextUtils.isEmpty(url)) {
            return true;
        }

        URL obj = new URL(url);
        HttpsURLConnection con = (HttpsURLConnection) obj.openConnection();
        try {
            con.setRequestProperty("User-Agent", "Android");
            con.setRequestProperty("Connection", "close");
            con.setConnectTimeout(3000);
            con.setReadTimeout(3000);
            con.connect();

            ConsentLog.e("API response: " + con.getResponseCode());
            return con.getResponseCode() != HttpsURLConnection.HTTP_OK
                    || con.getHeaderFieldInt("gdpr-applies", 1) == 1;
        } finally {
            con.disconnect();
        }
    }

    /**
     * Request whether a user is under GDPR jurisdiction.
     *
     * @return true, if under GDPR, false otherwise
     */
    @NonNull
    private Single<Boolean> requestGDPRAppliesRx() {
        // An empty URL empties the filter, so toSingle fails. That failure, like any network
        // error, becomes true through onErrorReturnItem. The caller therefore always gets a value
        // and never an error.
        return Single.just(mContext)
                .map(HostUtils::getUrlGdpr)
                .filter(url -> !TextUtils.isEmpty(url))
                .toSingle()
                .flatMap(url -> Single.fromCallable(this::makeRequestGDPRApplies))
                .doOnError(e -> {
                    ConsentLog.e("Error on checking GDPR applies. ", e);
                })
                .onErrorReturnItem(true)
                .compose(RxSchedulerUtils.getSingleIOToMainTransformer());
    }

    /**
     * Convert API server response value to GDPR state
     *
     * @param applies boolean value received from API
     * @return 1 if GDPR applies, -1 otherwise
     */
    private int toGDPRState(boolean applies) {
        // 0 is kept for UNKNOWN, so a server answer is always 1 or -1.
        return applies ? 1 : -1;
    }

    /**
     * Send consent to server if it is granted and not sent yet
     */
    private void sendConsentIfRequired() {
        // Reacts to every consent state emission. It sends only for BASIC or FULL consent that is
        // not yet marked sent.
        mSettings.getConsentState()
                .onErrorReturnItem(100)
                .filter(consentState -> consentState >= 101)
                .flatMap(consentState -> mSettings.isConsentSent())
                .filter(isSent -> {
                    if (isSent) {
                        ConsentLog.d("Consent is already sent");
                        return false;
                    }
                    ConsentLog.d("Attempt to send consent");
                    return true;
                })
                .doOnNext(consentRequired -> sendConsent())
                .onErrorReturnItem(false)
                .subscribe();
    }

    @NonNull
    private Single<HashMap<String, String>> prepareRequestParams() {
        return Single.zip(
                Identification.getInstance().getGoogleAdId(),
                Identification.getInstance().getFirebaseInstanceId(),
                mSettings.getConsentState().firstOrError().onErrorReturnItem(100),
                mSettings.getGDPRState().firstOrError().onErrorReturnItem(0),
                mSettings.getConsentDate().firstOrError().onErrorReturnItem(-1L),
                (adId, firebaseInstanceId, consentState, gdprState, consentDate) -> {
                    HashMap<String, String> requestParams = new HashMap<>();

                    // 2 when GDPR applies, 1 otherwise, including UNKNOWN (0).
                    int backgroundCount = gdprState == 1 ? 2 : 1;
                    requestParams.put("page_count", String.valueOf(backgroundCount));
                    requestParams.put("locale", Locale.getDefault().getLanguage());
                    requestParams.put("terms_accepted", consentState >= 101 ? "1" : "0");
                    // Locale.US keeps the digits ASCII. The zone is written as a numeric offset
                    // such as +0200. A missing date (-1) is formatted as the instant just before
                    // the epoch.
                    requestParams.put("timestamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date(consentDate)));
                    requestParams.put("google_ad_id", adId);
                    requestParams.put("instance_id", firebaseInstanceId);

                    return requestParams;
                });
    }

    private void sendConsent() {
        // A non-disposed disposable means a send is still running, so overlapping sends are
        // dropped. A Single that has finished reports itself disposed, so a later send can start.
        if (consentSendDisposable != null && !consentSendDisposable.isDisposed()) {
            ConsentLog.d("Consent sending already in progress. Ignore");
            return;
        }
        ConsentLog.d("Sending consent to server");
        // Network availability is read on each subscription. Offline, toSingle fails and
        // the retry rule takes over. Each retry subscribes the whole chain again, including
        // prepareRequestParams.
        consentSendDisposable = Single.fromCallable(mConnectionManager::isNetworkAvailable)
                .filter(isNetworkAvailable -> isNetworkAvailable)
                .toSingle()
                .flatMap(v -> prepareRequestParams())
                .flatMap(requestParams -> new ConsentRequest(mContext, mConnectionManager.getClient()).exec(requestParams))
                .compose(RxSchedulerUtils.getSingleIOToMainTransformer())
                .doOnSuccess(iabConsentString -> setIABConsentString(iabConsentString))
                .doOnSuccess(consentString -> {
                    ConsentLog.i("Terms consent successfully sent to server");
                    mSettings.saveConsentSent(true);
                })
                .doOnError(e -> ConsentLog.e("Sending to server failed: " + e.getLocalizedMessage()))
                .retryWhen(new RetryWithRule(RETRY_RULES) {
                    @Override
                    public void willScheduleRetry(int delay) {
                        ConsentLog.d("Retry consent send in %d second(s)", delay);
                    }
                })
                .subscribe(consentString -> { }, e -> { });
    }

    /**
     * Every result except SUCCESS returns false, so the consent dialog is not shown.
     */
    private Single<Boolean> checkGooglePlayServicesAvailable(@NonNull FragmentActivity activity) {
        final int googlePlayServicesAvailable = GoogleApiAvailabilityLight.getInstance()
                .isGooglePlayServicesAvailable(activity);
        boolean requiredMet = googlePlayServicesAvailable == ConnectionResult.SUCCESS;
        if (requiredMet) {
            return Single.just(true);
        } else {
            ConsentLog.e("Google Play Services not available: " +
                    GoogleApiAvailabilityLight.getInstance().getErrorString(googlePlayServicesAvailable));
            final boolean recoverable = googlePlayServicesAvailable == ConnectionResult.SERVICE_DISABLED
                    || googlePlayServicesAvailable == ConnectionResult.SERVICE_INVALID
                    || googlePlayServicesAvailable == ConnectionResult.API_UNAVAILABLE
                    || googlePlayServicesAvailable == ConnectionResult.RESTRICTED_PROFILE;

            // A blocking error dialog is shown only for these codes, and only when the user can
            // resolve them.
            if (recoverable && GoogleApiAvailabilityLight.getInstance().isUserResolvableError(googlePlayServicesAvailable)) {
                final Dialog errorDialog =
                        GoogleApiAvailability.getInstance().getErrorDialog(activity, googlePlayServicesAvailable, 1);

                if (errorDialog != null) {
                    // The user cannot cancel it, and dismissing it finishes the activity.
                    errorDialog.setCancelable(false);
                    errorDialog.setOnDismissListener(dialogInterface -> activity.finish());
                    errorDialog.show();
                }
            }
            return Single.just(false);
        }
    }


    /**
     * 0 and any unlisted value are reported as UNKNOWN.
     */
    @NonNull
    private String GDPRStateToString(int inValue) {
        switch (inValue) {
            case 1:
                return "APPLIES";
            case -1:
                return "NOT_APPLIES";
            case 0:
            default:
                return "UNKNOWN";
        }
    }

    @NonNull
    private String consentStateToString(int consentState) {
        switch (consentState) {
            case 101:
                return "CONSENT_BASIC";
            case 102:
                return "CONSENT_FULL";
            case 100:
            default:
                return "UNKNOWN";
        }
    }

}
