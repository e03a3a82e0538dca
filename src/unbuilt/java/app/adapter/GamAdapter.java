/*
 * Plugs Google Ad Manager into the mediation network layer. isConfigured requires both an ads
 * application ID in the manifest metadata and loadable Ad Manager classes. initialize starts the
 * MobileAds SDK. createAd maps each supported format to a banner, interstitial or rewarded
 * wrapper, and getVersion reports the running SDK's version.
 */
package app.adapter;

import mediation.AdConfig;
import mediation.AdFormatAd;
import mediation.AdRequest2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import networks.AdapterBase;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import versions.AdapterVersion;

import io.bidmachine.AdsFormat;

public final class GamAdapter extends AdapterBase {
    public GamAdapter(int i, AdapterVersion adapterVersion) {
        super(i, adapterVersion);
    }

    @Override
    @SuppressLint({"MissingPermission"})
    public final void initialize(@NonNull Context context) {
        MobileAds.initialize(context);
    }

    @Override
    public final boolean isConfigured(@NonNull Context context) {
        boolean hasApplicationId;
        try {
            // Flag 128 is PackageManager.GET_META_DATA; without it metaData is not filled in.
            BaseBundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            // A missing bundle, a missing key or an empty value all count as not configured, and
            // so does any exception during the lookup.
            hasApplicationId = bundle != null && !TextUtils.isEmpty(bundle.getString("com.google.android.gms.ads.APPLICATION_ID"));
        } catch (Exception e) {
            hasApplicationId = false;
        }
        if (hasApplicationId) {
            // Touching AdManagerAdView checks that the Ad Manager SDK is usable.
            try {
                int probe = AdManagerAdView.b;
                return true;
            } catch (Exception | LinkageError e) {
                return false;
            }
        }
        return false;
    }

    @Override
    @Nullable
    public final AdFormatAd createAd(@NonNull AdRequest2 adRequest2, @NonNull AdsFormat adsFormat, @NonNull AdConfig adConfig) {
        // For example, Banner_728x90 yields a LEADERBOARD banner, while Banner and Banner_320x50
        // share the standard BANNER size. Formats not listed return null, meaning this network
        // offers none for them.
        switch (adsFormat) {
            case Banner:
            case Banner_320x50:
                return new AdManagerBannerAd(adRequest2, adsFormat, adConfig, AdSize.BANNER);
            case Banner_728x90:
                return new AdManagerBannerAd(adRequest2, adsFormat, adConfig, AdSize.LEADERBOARD);
            case Banner_300x250:
                return new AdManagerBannerAd(adRequest2, adsFormat, adConfig, AdSize.MEDIUM_RECTANGLE);
            case Interstitial:
            case InterstitialStatic:
            case InterstitialVideo:
                return new AdManagerInterstitialAdImpl(adRequest2, adsFormat, adConfig);
            case Rewarded:
            case RewardedStatic:
            case RewardedVideo:
                return new AdManagerRewardedAd(adRequest2, adsFormat, adConfig);
            default:
                return null;
        }
    }

    @Override
    @Nullable
    public final AdapterVersion getVersion() {
        VersionInfo version = MobileAds.getVersion();
        // The major, minor and micro parts of the SDK version are copied one for one.
        return new AdapterVersion(version.getMajorVersion(), version.getMinorVersion(), version.getMicroVersion());
    }
}
