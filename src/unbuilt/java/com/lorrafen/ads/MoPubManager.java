/*
 * Starts the MoPub SDK and keeps consent for it and several mediated networks in step with the
 * app's Consent streams. The constructor does the setup in order: it builds the AdMob mediation
 * settings, initializes MoPub, then wires consent. Later, on the first live activity, it
 * initializes rewarded video. Two CompletableSubjects report when SDK setup and rewarded setup
 * finish, and a static flag mirrors SDK completion. Most setup is long-lived subscriptions that
 * react to later consent changes.
 */
package com.lorrafen.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Pair;

import com.chartboost.sdk.Chartboost;
import com.lorrafen.ads.rewarded.RewardedTools;
import com.lorrafen.consent.Consent;
import com.lorrafen.lifecycle.Lifecycle;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.ironsource.mediationsdk.IronSource;
import com.millennialmedia.MMSDK;
import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.privacy.PersonalInfoManager;
import com.mopub.common.util.Reflection;
import com.mopub.mobileads.GooglePlayServicesBanner;
import com.mopub.mobileads.GooglePlayServicesInterstitial;
import com.mopub.mobileads.GooglePlayServicesRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.nativeads.GooglePlayServicesNative;
import com.my.target.common.MyTargetPrivacy;
import com.unity3d.ads.metadata.MetaData;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.CompletableSubject;

public class MoPubManager {

    private volatile static boolean mSdkInitialized = false;
    private CompletableSubject mSdkCompletable = CompletableSubject.create();
    private CompletableSubject mRewardedCompletable = CompletableSubject.create();
    private Consent mConsent = Consent.getInstance();
    private PersonalInfoManager mPersonalInfoManager;
    private RxSharedPreferences mRxSharedPreferences;

    MoPubManager(@NonNull Application application, @NonNull String applicationId) {
        // Assigned first because initNetworksConsent reads the consent string through it.
        mRxSharedPreferences = RxSharedPreferences.create(PreferenceManager.getDefaultSharedPreferences(application));
        // The AdMob settings are built before the config so it holds the same settings objects,
        // which later npa changes update in place.
        final SdkConfiguration config = getSdkConfig(applicationId, iniAdMobConsent());
        // Must run before initMoPubConsent, which uses mPersonalInfoManager set inside initMoPub.
        initMoPub(application, config);
        initMoPubConsent();
        initNetworksConsent(application);
        // Sets the static flag once the SDK callback completes the subject; CompletableSubject
        // also replays completion to late subscribers.
        mSdkCompletable.doOnComplete(() -> mSdkInitialized = true).subscribe();
        final MoPubManager manager = this;
        // Takes the first activity that is not finishing and runs rewarded init with it. If that
        // init throws, onErrorComplete swallows the error before doOnComplete runs, so
        // mRewardedCompletable does not complete.
        Lifecycle.asActivityObservable()
                .map(pair -> pair.second)
                .filter(activity -> !activity.isFinishing())
                .take(1)
                .doOnNext(activity -> manager.initMoPubRewarded(activity, config))
                .ignoreElements()
                .doOnComplete(mRewardedCompletable::onComplete)
                .onErrorComplete()
                .subscribe();
    }

    /**
     * Uses the network list from RewardedTools and passes the AdMob settings that carry the npa
     * bundles.
     */
    private SdkConfiguration getSdkConfig(@NonNull String applicationId, @NonNull MediationSettings[] mediationSettings) {
        return new SdkConfiguration.Builder(applicationId)
                .withNetworksToInit(RewardedTools.getNetworksToInit())
                .withMediationSettings(mediationSettings)
                .build();
    }

    private void initMoPub(@NonNull Context context, @NonNull SdkConfiguration sdkConfiguration) {
        final MoPubManager manager = this;
        // MoPub calls this back when initialization finishes, which completes mSdkCompletable.
        MoPub.initializeSdk(context, sdkConfiguration, () -> manager.mSdkCompletable.onComplete());
        // Read right after initializeSdk because the consent wiring below needs it.
        mPersonalInfoManager = MoPub.getPersonalInformationManager();
    }

    private void initMoPubRewarded(@NonNull Activity activity, @NonNull SdkConfiguration sdkConfiguration) throws Exception {
        // Calls the static MoPubRewardedVideos.initializeRewardedVideo through MoPub's reflection
        // helper. setAccessible lets it reach a method that is not public. Exceptions reach the
        // caller's doOnNext.
        new Reflection.MethodBuilder(null, "initializeRewardedVideo")
                .setStatic(MoPubRewardedVideos.class)
                .setAccessible()
                .addParam(Activity.class, activity)
                .addParam(SdkConfiguration.class, sdkConfiguration)
                .execute();
    }

    private void initMoPubConsent() {
        final MoPubManager manager = this;
        // combineLatest re-checks whenever either MoPub's status or the app's consent value
        // changes. It grants MoPub consent only when the app value is 102 and MoPub still wants to
        // show its own dialog.
        Observable.combineLatest(
                MoPubConsentObservable.create(mPersonalInfoManager),
                mConsent.getConsentObservable(),
                Pair::new
        )
                .filter(pair -> pair.second == 102)
                .filter(pair -> manager.mPersonalInfoManager.shouldShowConsentDialog())
                .doOnNext(pair -> manager.mPersonalInfoManager.grantConsent())
                .subscribe();
    }

    /**
     * Only a consent value of 102 maps to true, and false is filtered out, so each network here
     * only ever receives a grant.
     */
    private void initNetworksConsent(@NonNull Context context) {
        mConsent.getConsentObservable()
                .map(consent -> consent == 102)
                .filter(grant -> grant)
                .doOnNext(grant -> AdLog.i(LogTag.SDK, "Sending consent to networks: grand=" + grant))
                //send consent to ironsource
                .doOnNext(IronSource::setConsent)
                //send consent to chartboost
                .doOnNext(grant -> Chartboost.setPIDataUseConsent(context, grant ? Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL : Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL))
                //send consent to unity
                .doOnNext(grant -> {
                    final MetaData metaData = new MetaData(context);
                    metaData.set("gdpr.consent", grant);
                    metaData.commit();
                    //send consent to inneractive
                    context.getSharedPreferences("IAConfigurationPreferences", 0).edit().putBoolean("IAGDPRBool", grant).apply();
                    InneractiveAdManager.setGdprConsent(grant);
                    //send consent to mytarget
                    MyTargetPrivacy.setUserConsent(grant);
                })
                .subscribe();

        // A GDPR-applies value of 0 is dropped, 1 becomes true and any other value becomes false
        // before going to MMSDK.
        mConsent.getGDPRAppliesObservable()
                .filter(gdprApplies -> gdprApplies != 0)
                .map(gdprApplies -> gdprApplies == 1)
                .doOnNext(applies -> AdLog.i(LogTag.SDK, "Sending consent to Aol: applies=" + applies))
                .doOnNext(MMSDK::setConsentRequired)
                .subscribe();

        // The stored IAB consent string is forwarded to MMSDK on subscription and again each time
        // the preference changes.
        mRxSharedPreferences.getString("IABConsent_ConsentString")
                .asObservable()
                .doOnNext(string -> AdLog.i(LogTag.SDK, "Sending consent string to Aol: string=" + string))
                .doOnNext(string -> MMSDK.setConsentData("iab", string))
                .subscribe();

    }

    /**
     * The four AdMob settings objects are created once and returned. Each consent/GDPR combination
     * builds a fresh Bundle and sets it on all four.
     */
    private MediationSettings[] iniAdMobConsent() {
        final GooglePlayServicesBanner.GooglePlayServicesMediationSettings banner = new GooglePlayServicesBanner.GooglePlayServicesMediationSettings();
        final GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings interstitial = new GooglePlayServicesInterstitial.GooglePlayServicesMediationSettings();
        final GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings rewarded = new GooglePlayServicesRewardedVideo.GooglePlayServicesMediationSettings();
        final GooglePlayServicesNative.GooglePlayServicesMediationSettings nativeNetwork = new GooglePlayServicesNative.GooglePlayServicesMediationSettings();
        Observable.combineLatest(
                mConsent.getConsentObservable(),
                mConsent.getGDPRAppliesObservable(),
                Pair::new
        )
                .map(pair -> {
                    // -1 leaves the npa flag out of the bundle
                    int npa;
                    // Examples: consent 100 with applies 0 gives -1, so no npa key. Consent 102
                    // gives "0" whatever applies is. Consent 101 with applies 1 gives "1". Consent
                    // 101 with applies 2 gives "0".
                    if (pair.first == 100 && pair.second == 0) {
                        npa = -1;
                    } else if (pair.first == 102) {
                        npa = 0;
                    } else if (pair.second == 1) {
                        npa = 1;
                    } else {
                        npa = 0;
                    }
                    return npa;
                })
                .doOnNext(npa -> AdLog.i(LogTag.SDK, "Sending consent to admob: npa=" + npa))
                .map(npa -> {
                    final Bundle bundle = new Bundle();
                    if (npa != -1) {
                        bundle.putString("npa", String.valueOf(npa));
                    }
                    return bundle;
                })
                .doOnNext(bundle -> {
                    banner.setNpaBundle(bundle);
                    interstitial.setNpaBundle(bundle);
                    rewarded.setNpaBundle(bundle);
                    nativeNetwork.setNpaBundle(bundle);
                })
                .subscribe();

        return new MediationSettings[]{banner, interstitial, rewarded, nativeNetwork};
    }


    /**
     * Static and volatile, so any thread can check whether SDK init has completed.
     */
    public static boolean isSdkInitialized() {
        return mSdkInitialized;
    }

    public Completable getSdkInitCompletable() {
        return mSdkCompletable;
    }

    /**
     * Completes only after initializeRewardedVideo returns without throwing.
     */
    public Completable getRewardedInitCompletable() {
        return mRewardedCompletable;
    }

}
