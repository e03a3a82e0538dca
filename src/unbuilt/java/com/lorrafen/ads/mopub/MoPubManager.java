/*
 * Sets up the MoPub SDK with consent-derived settings and keeps several mediated network SDKs in
 * step with the app's consent state. The constructor fills an AdMob npa map from the consent
 * streams, builds the SDK configuration with it, starts SDK initialisation, and then subscribes to
 * the consent streams for MoPub and the other networks. SDK initialisation ends by completing
 * mSdkCompletable, which also sets the shared static flag. Rewarded video initialisation is
 * separate and on demand, and it reports through mRewardedCompletable.
 */
package com.lorrafen.ads.mopub;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.AdNetwork;
import com.lorrafen.ads.LogTag;
import com.lorrafen.consent.Consent;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.mediationsdk.IronSource;
import com.millennialmedia.MMSDK;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.common.util.Reflection;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.my.target.common.MyTargetPrivacy;
import com.unity3d.ads.metadata.MetaData;
import com.verizon.ads.VASAds;
import com.yandex.mobile.ads.MobileAds;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.CompletableSubject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoPubManager {

    /**
     * Static and volatile, so it is shared by every instance and seen across threads; it turns
     * true once any instance's SDK initialisation completes.
     */
    private static volatile boolean mSdkInitialized;

    /**
     * MoPub SDK initialisation process
     */
    @NonNull
    private final CompletableSubject mSdkCompletable;

    /**
     * Rewarded video initialisation process
     */
    @NonNull
    private final CompletableSubject mRewardedCompletable;
    @NonNull
    private final Consent mConsent;
    @NonNull
    private final PersonalInfoManager mPersonalInfoManager;
    @NonNull
    private final RxSharedPreferences mRxPreferences;
    @NonNull
    private final String mAdUnit;

    public MoPubManager(@NonNull Application application, @NonNull String adUnit) {
        mSdkCompletable = CompletableSubject.create();
        mRewardedCompletable = CompletableSubject.create();

        mAdUnit = adUnit;
        mConsent = Consent.getInstance();
        mRxPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(application));

        // Must run before the configuration is built, because the map is handed to the AdMob
        // adapter configuration. An npa entry is present at build time only if both consent
        // streams have already emitted, since combineLatest waits for both.
        HashMap<String, String> npaMap = iniAdMobConsent();

        SdkConfiguration configuration = new SdkConfiguration
                .Builder(adUnit)
                .withMediatedNetworkConfiguration(GooglePlayServicesAdapterConfiguration.class.getName(), npaMap)
                .build();

        // Assigned before initMoPubConsent, which reads mPersonalInfoManager in its filters and
        // callbacks.
        mPersonalInfoManager = initMoPub(application, configuration);

        initMoPubConsent();

        initNetworksConsent(application);

        // The subject is completed from the SDK's init callback, so the flag turns true only after
        // MoPub reports that initialisation has finished.
        mSdkCompletable.doOnComplete(() -> mSdkInitialized = true).subscribe();
    }

    /**
     * Initialise MoPub
     *
     * @return PersonalInfoManager
     */
    @NonNull
    private PersonalInfoManager initMoPub(@NonNull Context context, @NonNull SdkConfiguration configuration) {
        MoPub.initializeSdk(context, configuration, mSdkCompletable::onComplete);
        return MoPub.getPersonalInformationManager();
    }

    /**
     * Init MoPub RewardedVideo
     */
    @NonNull
    public Completable initMoPubRewarded(@NonNull List<String> networks) {
        // Once the rewarded subject has completed, later calls return at once and start no new
        // initialisation.
        if (mRewardedCompletable.hasComplete()) {
            return Completable.complete();
        }

        SdkConfiguration configuration = new SdkConfiguration.Builder(mAdUnit).build();

        // Waits for the first activity from the tracker, then reflectively calls the static
        // initializeRewardedVideo with that activity and a configuration holding only the ad unit.
        // A failure goes to the subject's onError and is then swallowed on this internal chain.
        AdNetwork.getActivityTracker()
                .take(1)
                .doOnNext(activity -> new Reflection.MethodBuilder(null, "initializeRewardedVideo")
                        .setStatic(MoPubRewardedVideos.class)
                        .setAccessible()
                        .addParam(Activity.class, activity)
                        .addParam(SdkConfiguration.class, configuration)
                        .execute()
                )
                .ignoreElements()
                .doOnComplete(mRewardedCompletable::onComplete)
                .doOnError(mRewardedCompletable::onError)
                .onErrorComplete()
                .subscribe();

        // Callers get the shared subject, so every caller sees the same completion or error.
        return mRewardedCompletable;
    }

    private void initMoPubConsent() {
        // Re-evaluated whenever either stream emits. MoPub consent is granted only when the app
        // consent status equals 102 and MoPub reports that its consent dialog should be shown.
        Observable.combineLatest(
                MoPubConsentObservable.create(mPersonalInfoManager),
                mConsent.getConsentObservable(), Pair::new)
                .filter(pair -> pair.second == 102)
                .filter(pair -> mPersonalInfoManager.shouldShowConsentDialog())
                .doOnNext(pair -> mPersonalInfoManager.grantConsent())
                .subscribe();
    }

    private void initNetworksConsent(@NonNull Context context) {
        // Only statuses equal to 102 pass, so the network calls below only ever receive true, and
        // any other status sends nothing.
        mConsent.getConsentObservable()
                .map(status -> status == 102)
                .filter(grand -> grand)
                .doOnNext(grand -> AdLog.i(LogTag.SDK, "Sending consent to networks: grand=" + grand))
                .doOnNext(grand -> {
                    IronSource.setConsent(grand);

                    MetaData metaData = new MetaData(context);
                    metaData.set("gdpr.consent", grand);
                    metaData.commit();

                    SharedPreferences preferences = context.getSharedPreferences("IAConfigurationPreferences",
                            Context.MODE_PRIVATE);
                    preferences.edit().putBoolean("IAGDPRBool", grand).apply();
                    InneractiveAdManager.setGdprConsent(grand);

                    MyTargetPrivacy.setUserConsent(grand);

                    MobileAds.setUserConsent(grand);

                })
                .subscribe();

        // A value of 0 is dropped, 1 maps to true, and any other nonzero value maps to false
        // before it is passed to MMSDK.
        mConsent.getGDPRAppliesObservable()
                .filter(gdprApplies -> gdprApplies != 0)
                .map(gdprApplies -> gdprApplies == 1)
                .doOnNext(gdprApplies -> AdLog.i(LogTag.SDK, "Sending consent to Aol: applies=" + gdprApplies))
                .doOnNext(gdprApplies -> MMSDK.setConsentRequired(gdprApplies))
                .subscribe();

        // Every change of the stored consent string preference is forwarded to MMSDK and VASAds.
        mRxPreferences
                .getString("IABConsent_ConsentString")
                .asObservable()
                .doOnNext(consentString -> AdLog.i(LogTag.SDK, "Sending consent string to Aol: string=" + consentString))
                .doOnNext(consentString -> {
                    MMSDK.setConsentData("iab", consentString);

                    Map<String, String> data = new HashMap<>();
                    data.put("iab", consentString);

                    // blockingFirst blocks this callback's thread until the applies stream emits;
                    // an error counts as applies = true.
                    final Boolean gdprApplies = mConsent.getGDPRAppliesObservable()
                            .map(gdpr -> gdpr == 1)
                            .onErrorReturnItem(true)
                            .blockingFirst();
                    VASAds.setConsentData(data, gdprApplies);
                })
                .subscribe();
    }

    private HashMap<String, String> iniAdMobConsent() {
        HashMap<String, String> npaMap = new HashMap<>();

        Observable.combineLatest(
                mConsent.getConsentObservable(),
                mConsent.getGDPRAppliesObservable(),
                Pair::new)
                .map(pair -> {
                    // Example: status 100 with applies 0 gives -1 and writes nothing; status 102
                    // gives 0 whatever applies is; status 100 with applies 1 gives 1.
                    if (pair.first == 100 && pair.second == 0) {
                        return -1;
                    } else if (pair.first == 102) {
                        return 0;
                    } else if (pair.second == 1) {
                        return 1;
                    } else {
                        return 0;
                    }
                })
                .doOnNext(npa -> {
                    AdLog.i(LogTag.SDK, "Sending consent to admob: npa=" + npa);
                    if (npa != -1) {
                        npaMap.put("npa", String.valueOf(npa));

                        // Updating the adapter's static npa bundle too lets npa changes that
                        // arrive after the configuration was built reach the adapter.
                        Bundle npaBundle = GooglePlayServicesAdapterConfiguration.getNpaBundle();
                        if (npaBundle != null) {
                            npaBundle.putString("npa", String.valueOf(npa));
                        }
                    }
                })
                .subscribe();

        return npaMap;
    }

    public static boolean isSdkInitialized() {
        return mSdkInitialized;
    }

    /**
     * SDK initialisation completable
     */
    @NonNull
    public Completable getSdkInitCompletable() {
        // Subscribers that arrive after completion complete at once, because a CompletableSubject
        // keeps its terminal event.
        return mSdkCompletable;
    }
}
