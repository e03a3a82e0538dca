/*
 * Keeps a small cache of preloaded native ads and turns a cached ad into an inflated, bound View
 * for a requested layout type and placement. The ad loader's listener feeds the cache: a success
 * caches the ad and serves queued requests, and a failure schedules a delayed refill with growing
 * delays. Callers either take a View synchronously with getNativeAdView or call loadNative, which
 * delivers a View at once or queues the request until the next ad arrives. Activity lifecycle
 * calls supply the Activity that both the loader and view inflation need, and they tear the loader
 * or the cache down again. Every public path is gated by the enabled flag, and the main paths also
 * need a non-null Activity and an ad unit set through setConfig.
 */
package com.lorrafen.ads.nativead;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.lorrafen.ads.AdLog;
import com.lorrafen.ads.LogTag;
import com.lorrafen.ads.MoPubManager;
import com.lorrafen.ads.R;
import com.lorrafen.ads.TimestampWrapper;
import com.lorrafen.ads.nativead.config.NativeConfig;
import com.lorrafen.rx.RxSchedulerUtils;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.GooglePlayServicesAdRenderer;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class Native implements Handler.Callback {
    /**
     * Upper bound that fillUpCache checks before starting a request; onAdLoad appends without
     * checking it.
     */
    private static final int CACHE_MAX_SIZE = 2;
    /**
     * Age limit of 3,600,000 ms, one hour, measured against SystemClock.uptimeMillis in
     * getFromCache; an older entry is destroyed instead of returned.
     */
    private static final int EXPIRATION_TIME_MILLISECONDS = 3600000;
    private static final int MAXIMUM_RETRY_TIME_MILLISECONDS = 300000;
    /**
     * Delays indexed by mCurrentRetries. retryLoadNative increments the index before reading it,
     * so repeated failures from a reset count wait 3 s, 5 s, 25 s, 60 s and 300 s, and the sixth
     * failure in a row resets the count without scheduling another attempt.
     */
    private static final int[] RETRY_TIME_ARRAY_MILLISECONDS = new int[]{1000, 3000, 5000, 25000, 60000, MAXIMUM_RETRY_TIME_MILLISECONDS};

    /**
     * Twelve renderers: one per ad source (Google Play Services, Facebook, static) for each of the
     * four NativeType layouts. setConfig builds them, and getNativeAdRenderer picks one per view.
     */
    private GooglePlayServicesAdRenderer defaultMoPubAdMobNativeAdRenderer;
    private FacebookAdRenderer defaultMoPubFacebookNativeAdRenderer;
    private MoPubStaticNativeAdRenderer defaultMoPubNativeAdRenderer;
    private GooglePlayServicesAdRenderer simpleMoPubAdMobNativeAdRenderer;
    private FacebookAdRenderer simpleMoPubFacebookNativeAdRenderer;
    private MoPubStaticNativeAdRenderer simpleMoPubNativeAdRenderer;
    private GooglePlayServicesAdRenderer fullMoPubAdMobNativeAdRenderer;
    private FacebookAdRenderer fullMoPubFacebookNativeAdRenderer;
    private MoPubStaticNativeAdRenderer fullMoPubNativeAdRenderer;
    private GooglePlayServicesAdRenderer fullNoTextMoPubAdMobNativeAdRenderer;
    private FacebookAdRenderer fullNoTextMoPubFacebookNativeAdRenderer;
    private MoPubStaticNativeAdRenderer fullNoTextMoPubNativeAdRenderer;
    /**
     * Master switch read by loadNative, fillUpCache and both getNativeAdView paths; when it is
     * false they return null, an empty Maybe or nothing.
     */
    private final AtomicBoolean mEnabled;
    /**
     * Index into RETRY_TIME_ARRAY_MILLISECONDS, kept between 0 and length - 1 by updateRetryTime
     * and getRetryTime.
     */
    private int mCurrentRetries;
    /**
     * Set only through the compareAndSet in fillUpCache, so at most one makeRequest is
     * outstanding. It is cleared by load success, load failure, a full cache, clear and
     * destroyMoPubNative.
     */
    private final AtomicBoolean mIsLoading;
    private MoPubNative moPubNative;
    private String mAdUnit;
    private boolean isLoaded;
    private Activity mActivity;
    private final Context mAppContext;

    /**
     * Runs mFillUpCacheRunnable immediately or after a retry delay on the Looper of the thread
     * that built this object.
     */
    private final Handler mCacheHandler;
    private final Runnable mFillUpCacheRunnable;
    /**
     * FIFO of loaded ads stamped with their creation time; getFromCache takes from index 0, and
     * onAdLoad appends at the end.
     */
    private final List<TimestampWrapper<NativeAd>> mNativeAdCache;
    /**
     * Maps each ad handed out as a View to its placement and type, so the event listener can log
     * impressions and clicks with that context.
     */
    private final HashMap<NativeAd, NativeAdWrapper> mNativeAdActives;
    private NativeLogger mAdLogger;
    private RequestParameters mRequestParameters;
    /**
     * Requests from loadNative that found no cached ad. A copy-on-write list lets
     * checkPendingNativeAdRequestsRx remove entries while it iterates.
     */
    private List<NativeAdWrapper> mPendingNativeAdRequests;

    /**
     * The single listener handed to every MoPubNative this class creates; each load result flows
     * back through here.
     */
    private MoPubNative.MoPubNativeNetworkListener moPubNativeListener = new MoPubNative.MoPubNativeNetworkListener() {
        @Override
        public void onNativeLoad(NativeAd nativeAd) {
            AdLog.i(LogTag.NATIVE, "onLoaded # " + nativeAd.getAdUnitId() + " - " + NativeTools.getNetworkName(nativeAd));
            resetRetryTime();
            // The retry count is reset before caching, so the next failure starts again from the
            // shortest delay.
            onAdLoad(nativeAd);
        }

        @Override
        public void onNativeFail(NativeErrorCode errorCode) {
            AdLog.i(LogTag.NATIVE, "onFailed # " + errorCode);
            // The retry is scheduled before onAdLoadFailed logs the failure.
            retryLoadNative();
            onAdLoadFailed(errorCode);
        }
    };

    /**
     * Builds empty state only. No request is made until setConfig supplies an ad unit and an
     * Activity arrives through onResume.
     */
    public Native(Context context) {
        mAppContext = context;
        mEnabled = new AtomicBoolean(false);
        mIsLoading = new AtomicBoolean(false);
        mNativeAdCache = new ArrayList(CACHE_MAX_SIZE);
        mNativeAdActives = new HashMap<>();
        mPendingNativeAdRequests = new CopyOnWriteArrayList<>();
        // Built once here and rebuilt lazily in fillUpCache if it is ever null.
        mRequestParameters = getRequestParameters();
        // The no-argument Handler binds to the current thread's Looper, so the constructor must
        // run on a Looper thread, normally the main thread.
        mCacheHandler = new Handler();
        // One shared Runnable instance, so immediate posts and delayed retries all go through the
        // same callback.
        mFillUpCacheRunnable = () -> {
                AdLog.d(LogTag.NATIVE, "Cache. Fill Up cache ");
                fillUpCache();
        };
        AdLog.i(LogTag.NATIVE, "Native create " + this);
        mAdLogger = new NativeLogger(mAppContext, this);
    }

    /**
     * An empty ad unit leaves the earlier ad unit and renderers untouched. Because mAdUnit is only
     * ever set here together with all twelve renderers, a non-empty mAdUnit guarantees the
     * renderers exist when initMoPubNative uses them.
     */
    public void setConfig(NativeConfig config) {
        if (TextUtils.isEmpty(config.getAdUnit())) {
            return;
        }
        mAdUnit = config.getAdUnit();

        defaultMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getDefaultViewBinder());
        defaultMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getDefaultAdMobViewBinder());
        defaultMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getDefaultFacebookViewBinder());

        simpleMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getSimpleViewBinder());
        simpleMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getSimpleAdMobViewBinder());
        simpleMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getSimpleFacebookViewBinder());

        fullMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getFullViewBinder());
        fullMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getFullAdMobViewBinder());
        fullMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getFullFacebookViewBinder());

        fullNoTextMoPubNativeAdRenderer = new MoPubStaticNativeAdRenderer(getFullNoTextViewBinder());
        fullNoTextMoPubAdMobNativeAdRenderer = new GooglePlayServicesAdRenderer(getFullNoTextAdMobViewBinder());
        fullNoTextMoPubFacebookNativeAdRenderer = new FacebookAdRenderer(getFullNoTextFacebookViewBinder());
    }

    /**
     * Creates the loader at most once per Activity. It does nothing while the Activity or ad unit
     * is missing, or while a loader already exists; destroyMoPubNative nulls it so the next call
     * rebuilds it with the current Activity.
     */
    private void initMoPubNative() {
        if (mActivity == null) {
            AdLog.d(LogTag.NATIVE, "Activity is null. Ignore moPubNative init");
            return;
        }
        if (TextUtils.isEmpty(mAdUnit)) {
            AdLog.d(LogTag.NATIVE, "AdUnit is null. Ignore moPubNative init");
            return;
        }
        if (moPubNative != null) {
            return;
        }

        moPubNative = new MoPubNative(mActivity, mAdUnit, moPubNativeListener);
        // Only the DEFAULT renderers are registered with the loader. The renderer a loaded ad
        // reports is used to classify its source, and getNativeAdRenderer then swaps in the
        // matching renderer for the requested layout.
        moPubNative.registerAdRenderer(defaultMoPubAdMobNativeAdRenderer);
        moPubNative.registerAdRenderer(defaultMoPubNativeAdRenderer);
        moPubNative.registerAdRenderer(defaultMoPubFacebookNativeAdRenderer);
        AdLog.d(LogTag.NATIVE, "MoPubNative initialization");
    }

    public void enable() {
        mEnabled.set(true);
    }

    public void disable() {
        mEnabled.set(false);
    }

    public void moveForeground() {
        AdLog.d(LogTag.NATIVE, "onForeground");
    }

    /**
     * Going to the background drops cached and active ads and the Activity, but keeps the loader;
     * onPause is the call that destroys it.
     */
    public void moveBackground() {
        AdLog.d(LogTag.NATIVE, "onBackground");
        onDestroyView();
    }

    @SuppressLint("CheckResult")
    public void loadNative(NativeType nativeType, String placement, NativeLoadListener nativeLoadListener) {
        if (!mEnabled.get()) {
            AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore load native");
            return;
        }
        if (nativeLoadListener == null) {
            AdLog.e(LogTag.NATIVE, "NativeLoadListener is null. Ignore load native");
            return;
        }
        // A fresh request restarts the retry schedule from its first delay.
        resetRetryTime();

        // The Maybe succeeds with a View when a cached ad was found, and completes empty when none
        // was available or a precondition failed; only that empty completion queues the request.
        getNativeAdViewRx(nativeType, placement)
                .subscribe(
                        nativeAdView -> notifyOnAdLoad(nativeLoadListener, nativeAdView),
                        Throwable::printStackTrace,
                        () -> {
                            // The request is queued before fillUpCache, so it is already pending
                            // when the resulting load reaches onAdLoad.
                            addPendingNativeAdRequest(new NativeAdWrapper(placement, nativeType, nativeLoadListener));
                            fillUpCache();
                        }
                );

    }


    /**
     * Adds a request unless an equal one, as judged by NativeAdWrapper.equals, is already queued;
     * duplicates would otherwise each consume a cached ad.
     */
    private void addPendingNativeAdRequest(NativeAdWrapper nativeAdWrapper) {
        if (mPendingNativeAdRequests == null) {
            return;
        }
        if (mPendingNativeAdRequests.contains(nativeAdWrapper)) {
            AdLog.d(LogTag.NATIVE, "Pending request already exists. Ignore add");
            return;
        }
        mPendingNativeAdRequests.add(nativeAdWrapper);
        AdLog.d(LogTag.NATIVE, "New Pending request. Size " + mPendingNativeAdRequests.size());
    }


    /**
     * Starts one ad request when the SDK is initialized, the class is enabled, an Activity and
     * loader exist, no request is in flight and the cache holds fewer than CACHE_MAX_SIZE ads. The
     * result arrives later through moPubNativeListener.
     */
    private void fillUpCache() {
        if (!MoPubManager.isSdkInitialized()) {
            AdLog.d(LogTag.SDK, "MoPub not initialized yet.");
            return;
        }

        if (!mEnabled.get()) {
            AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore load native");
            return;
        }

        if (mActivity == null) {
            AdLog.d(LogTag.NATIVE, "Activity is null. Ignore load native");
            return;
        }

        // Creates the loader on demand. If creation is still impossible, for example with no ad
        // unit, it stops before the loading flag is touched.
        if (moPubNative == null) {
            initMoPubNative();
            if (moPubNative == null) {
                return;
            }
        }

        // Claims the loading flag atomically; a second caller during a request returns here
        // without a duplicate request.
        if (!mIsLoading.compareAndSet(false, true)) {
            AdLog.d(LogTag.NATIVE, "Already loading. Ignore load native");
            return;
        }

        if (mNativeAdCache.size() >= CACHE_MAX_SIZE) {
            AdLog.d(LogTag.NATIVE, "Cache already full. Ignore load native");
            // The flag was claimed just above, so it must be released on this early exit or no
            // later fill could ever start.
            mIsLoading.set(false);
            return;
        }

        if (mRequestParameters == null) {
            mRequestParameters = getRequestParameters();
        }

        AdLog.d(LogTag.NATIVE, "Make request to load native. MoPub instance " + moPubNative.toString());
        // Each call requests one ad; the cache grows by one per successful response.
        moPubNative.makeRequest(mRequestParameters);
        mAdLogger.logRequest();
    }

    /**
     * Called after a failed load. It either schedules fillUpCache after the next delay in the
     * array or, once the last index is reached, resets the count and schedules nothing.
     */
    private void retryLoadNative() {
        // The last index in the array is the stop condition, for example mCurrentRetries of 5 with
        // six entries.
        if (mCurrentRetries >= RETRY_TIME_ARRAY_MILLISECONDS.length - 1) {
            AdLog.d(LogTag.NATIVE, "Max number of retries reached. Ignore load native");
            resetRetryTime();
        } else {
            updateRetryTime();
            AdLog.d(LogTag.NATIVE, "Retry attempt to load native in " + TimeUnit.MILLISECONDS.toSeconds(getRetryTime()) + "s.");
            // Posts the shared Runnable, so the retry runs through the same checks in fillUpCache
            // as any other fill.
            mCacheHandler.postDelayed(mFillUpCacheRunnable, getRetryTime());
            mIsLoading.set(true);
        }
    }

    /**
     * Synchronous path: it returns a fully rendered View or null, and null also covers an empty
     * cache. Taking an ad always triggers a refill attempt if none is running.
     */
    public View getNativeAdView(NativeType nativeType, String placement) {
        if (!mEnabled.get()) {
            AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore");
            return null;
        }

        if (mActivity == null) {
            AdLog.e(LogTag.NATIVE, "Activity is null. Ignore");
            return null;
        }

        if (nativeType == null) {
            AdLog.e(LogTag.NATIVE, "NativeType is null. Ignore");
            return null;
        }

        if (TextUtils.isEmpty(placement)) {
            AdLog.e(LogTag.NATIVE, "NativePlacement is empty. Ignore");
            return null;
        }

        // Demand is logged before the cache lookup, so requests that get no ad are counted too.
        mAdLogger.logNeeded(placement, nativeType.toString());

        // The refill is posted rather than called directly, so it runs on a later Looper turn,
        // after this call has taken its ad out of the cache.
        if (!mIsLoading.get()) {
            mCacheHandler.post(mFillUpCacheRunnable);
        }

        long timer = System.currentTimeMillis();
        NativeAd nativeAd = getFromCache();
        if (nativeAd == null) {
            return null;
        }
        long diff = System.currentTimeMillis() - timer;
        AdLog.d(LogTag.NATIVE, "Get from cache time " + diff);
        mAdLogger.logNeededCached(NativeTools.getNetworkName(nativeAd));
        // Registered before rendering so impression and click callbacks on this ad can find its
        // placement and type.
        mNativeAdActives.put(nativeAd, new NativeAdWrapper(nativeAd, placement, nativeType));
        return renderSuitableNativeAdView(nativeAd, nativeType);
    }

    /**
     * Rx twin of getNativeAdView with the same checks and cache handling, but inflation and
     * binding are deferred into the returned Maybe, and failures are expressed as an empty Maybe
     * instead of null.
     */
    private Maybe<View> getNativeAdViewRx(NativeType nativeType, String placement) {
        if (!mEnabled.get()) {
            AdLog.d(LogTag.NATIVE, "NativeAd disabled. Ignore");
            return Maybe.empty();
        }

        if (mActivity == null) {
            AdLog.e(LogTag.NATIVE, "Activity is null. Ignore");
            return Maybe.empty();
        }

        if (nativeType == null) {
            AdLog.e(LogTag.NATIVE, "NativeType is null. Ignore");
            return Maybe.empty();
        }

        if (TextUtils.isEmpty(placement)) {
            AdLog.e(LogTag.NATIVE, "NativePlacement is empty. Ignore");
            return Maybe.empty();
        }

        mAdLogger.logNeeded(placement, nativeType.toString());

        if (!mIsLoading.get()) {
            mCacheHandler.post(mFillUpCacheRunnable);
        }

        long timer = System.currentTimeMillis();
        NativeAd nativeAd = getFromCache();
        if (nativeAd == null) {
            return Maybe.empty();
        }
        long diff = System.currentTimeMillis() - timer;
        AdLog.d(LogTag.NATIVE, "Get from cache time " + diff);
        mAdLogger.logNeededCached(NativeTools.getNetworkName(nativeAd));
        mNativeAdActives.put(nativeAd, new NativeAdWrapper(nativeAd, placement, nativeType));
        return renderNativeAdViewRx(nativeAd, nativeType);
    }

    /**
     * Pops entries from the head until one is younger than EXPIRATION_TIME_MILLISECONDS. For
     * example, an entry stamped 4,000,000 ms of uptime earlier is destroyed and the next one is
     * tried. It returns null once the list is empty, so every entry it looks at leaves the cache.
     */
    private NativeAd getFromCache() {
        long l = SystemClock.uptimeMillis();
        while (!mNativeAdCache.isEmpty()) {
            TimestampWrapper<NativeAd> wrapper = (mNativeAdCache.remove(0));
            if (l - wrapper.getCreatedTimestamp() < EXPIRATION_TIME_MILLISECONDS) {
                AdLog.d(LogTag.NATIVE, "Cache. Get Native Ad from cache " + mNativeAdCache.size());
                return wrapper.get();
            }
            // Expired ads are destroyed here because nothing else references them once they have
            // been removed from the list.
            wrapper.get().destroy();
        }
        return null;
    }

    /**
     * Synchronous rendering entry used by getNativeAdView.
     */
    private View renderSuitableNativeAdView(NativeAd nativeAd, NativeType nativeType) {
        return renderNativeAdView(nativeAd, nativeType);
    }

    @Deprecated
    private View renderNativeAdView(NativeAd nativeAd, NativeType nativeType) {
        if (nativeAd == null) {
            AdLog.d(LogTag.NATIVE, "NativeAd is null. Cannot render native ad");
            return null;
        }

        long timer = System.currentTimeMillis();
        MoPubAdRenderer moPubAdRenderer = getNativeAdRenderer(nativeAd, nativeType);
        View view = moPubAdRenderer.createAdView(mActivity, null);
        nativeAd.prepare(view);
        AdLog.d(LogTag.NATIVE, "Render create nativeview time " + (System.currentTimeMillis() - timer));
        moPubAdRenderer.renderAdView(view, nativeAd.getBaseNativeAd());
        AdLog.d(LogTag.NATIVE, "Render nativeview time " + (System.currentTimeMillis() - timer));
        return view;
    }

    /**
     * Same steps as renderNativeAdView, wrapped in a Single that runs them after the transformer
     * from RxSchedulerUtils and ends as a Maybe with one View.
     */
    private Maybe<View> renderNativeAdViewRx(NativeAd nativeAd, NativeType nativeType) {
        if (nativeAd == null) {
            AdLog.d(LogTag.NATIVE, "NativeAd is null. Cannot render native ad");
            return Maybe.empty();
        }

        // The renderer is chosen eagerly, on the calling thread, before the chain is built.
        MoPubAdRenderer moPubAdRenderer = getNativeAdRenderer(nativeAd, nativeType);
        return Single.just(nativeAd)
                .compose(RxSchedulerUtils.getSingleIOToMainTransformer())
                .flatMap(ad -> Single.just(moPubAdRenderer.createAdView(mActivity, null)))
                .map(view -> prepareAdView(nativeAd, view))
                .map(view -> renderAdView(nativeAd, moPubAdRenderer, view))
                .toMaybe();
    }

    private View prepareAdView(NativeAd nativeAd, View view) {
        nativeAd.prepare(view);
        return view;
    }

    private View renderAdView(NativeAd nativeAd, MoPubAdRenderer moPubAdRenderer, View view) {
        moPubAdRenderer.renderAdView(view, nativeAd.getBaseNativeAd());
        return view;
    }

    /**
     * Chooses a renderer by two keys: the requested layout type, and the class of the renderer the
     * loader used for this ad. For example, an ad loaded through GooglePlayServicesAdRenderer and
     * requested as FULL gets fullMoPubAdMobNativeAdRenderer. An unmatched renderer class falls
     * back to defaultMoPubNativeAdRenderer. nativeType must be non-null, since a switch on a null
     * enum throws; both callers check this.
     */
    private MoPubAdRenderer getNativeAdRenderer(NativeAd nativeAd, NativeType nativeType) {
        MoPubAdRenderer moPubAdRenderer = defaultMoPubNativeAdRenderer;
        switch (nativeType) {
            // Any NativeType without its own case is rendered with the DEFAULT layouts.
            default:
            case DEFAULT:
                if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
                    moPubAdRenderer = defaultMoPubAdMobNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
                    moPubAdRenderer = defaultMoPubFacebookNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
                    moPubAdRenderer = defaultMoPubNativeAdRenderer;
                }
                break;
            case SIMPLE:
                if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
                    moPubAdRenderer = simpleMoPubAdMobNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
                    moPubAdRenderer = simpleMoPubFacebookNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
                    moPubAdRenderer = simpleMoPubNativeAdRenderer;
                }
                break;
            case FULL:
                if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
                    moPubAdRenderer = fullMoPubAdMobNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
                    moPubAdRenderer = fullMoPubFacebookNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
                    moPubAdRenderer = fullMoPubNativeAdRenderer;
                }
                break;
            case FULL_NO_TEXT:
                if (nativeAd.getMoPubAdRenderer() instanceof GooglePlayServicesAdRenderer) {
                    moPubAdRenderer = fullNoTextMoPubAdMobNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof FacebookAdRenderer) {
                    moPubAdRenderer = fullNoTextMoPubFacebookNativeAdRenderer;
                } else if (nativeAd.getMoPubAdRenderer() instanceof MoPubStaticNativeAdRenderer) {
                    moPubAdRenderer = fullNoTextMoPubNativeAdRenderer;
                }
                break;
        }
        return moPubAdRenderer;
    }

    private int getMeasuredHeight(View view) {
        if (view == null) {
            return 0;
        }

        DisplayMetrics displayMetrics = mAppContext.getResources().getDisplayMetrics();
        view.measure(
                View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST)
        );
        return view.getMeasuredHeight();
    }

    /**
     * Success path of a load: it releases the loading flag, attaches the event listener, caches
     * the ad and then tries to serve queued requests from the cache.
     */
    private void onAdLoad(NativeAd nativeAd) {
        mIsLoading.set(false);
        isLoaded = true;

        mAdLogger.logCached(NativeTools.getNetworkName(nativeAd));

        if (mNativeAdCache != null) {
            // The listener is attached before the ad can be handed out, so no impression or click
            // is missed.
            nativeAd.setMoPubNativeEventListener(new NativeAdEventsListener(nativeAd));
            mNativeAdCache.add(new TimestampWrapper(nativeAd));
            AdLog.d(LogTag.NATIVE, "Cache Add. Size is " + mNativeAdCache.size());
        }
        // This runs after the new ad is cached, so the first pending request can take it.
        checkPendingNativeAdRequestsRx();
    }

    @SuppressLint("CheckResult")
    private void checkPendingNativeAdRequestsRx() {
        synchronized (this) {
            if (hasPendingNativeAdRequests()) {
                // Iteration works on a snapshot of the copy-on-write list, so removals from the
                // callbacks do not disturb the loop.
                for (NativeAdWrapper wrapper : mPendingNativeAdRequests) {
                    getNativeAdViewRx(wrapper.getNativeType(), wrapper.getPlacement())
                            .subscribe(
                                    view -> {
                                        // A request leaves the queue only after a View was
                                        // actually produced for it.
                                        mPendingNativeAdRequests.remove(wrapper);
                                        AdLog.i(LogTag.NATIVE, "Pending Native Ad View request complete. Size " + mPendingNativeAdRequests.size());
                                        notifyOnAdLoad(wrapper.getNativeLoadListener(), view);
                                    },
                                    Throwable::printStackTrace,
                                    () -> AdLog.d(LogTag.NATIVE, "failed to complete pending Native Ad View request. View is null"));
                }
            }
        }
    }

    @Deprecated
    private void checkPendingNativeAdRequests() {
        synchronized (this) {
            if (hasPendingNativeAdRequests()) {
                for (NativeAdWrapper wrapper : mPendingNativeAdRequests) {
                    View view = getNativeAdView(wrapper.getNativeType(), wrapper.getPlacement());
                    if (view == null) {
                        AdLog.d(LogTag.NATIVE, "failed to complete pending Native Ad View request. View is null");
                        return;
                    }
                    mPendingNativeAdRequests.remove(wrapper);
                    AdLog.i(LogTag.NATIVE, "Pending Native Ad View request complete. Size " + mPendingNativeAdRequests.size());
                    notifyOnAdLoad(wrapper.getNativeLoadListener(), view);
                }
            }
        }
    }

    /**
     * Guards against a null listener; loadNative rejects a null listener, so this mainly covers
     * queued wrappers.
     */
    private void notifyOnAdLoad(NativeLoadListener nativeLoadListener, View nativeAdView) {
        if (nativeLoadListener != null) {
            nativeLoadListener.onNativeLoad(nativeAdView);
        } else {
            AdLog.d(LogTag.NATIVE, "Failed notify onLoad. Listener is null ");
        }
    }

    /**
     * Releases the loading flag and logs the error code, using a fixed label when the code is
     * null.
     */
    private void onAdLoadFailed(NativeErrorCode errorCode) {
        mIsLoading.set(false);
        isLoaded = false;

        mAdLogger.logFailed(errorCode != null ? errorCode.toString() : "empty_error_code");
    }


    private boolean hasPendingNativeAdRequests() {
        return mPendingNativeAdRequests != null && !mPendingNativeAdRequests.isEmpty();
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * Destroys every cached ad, since none of them is referenced elsewhere after the list is
     * cleared, and forgets the active ads. As a result, later impressions or clicks on views
     * already handed out find no wrapper.
     */
    private void clear() {
        mIsLoading.set(false);
        AdLog.d(LogTag.NATIVE, "Cache clear ");

        for (TimestampWrapper<NativeAd> wrapper : mNativeAdCache) {
            wrapper.get().destroy();
        }
        mNativeAdCache.clear();
        mNativeAdActives.clear();

        resetRetryTime();
        mCacheHandler.removeMessages(0);
    }

    /**
     * Releases the loader and its loading state but keeps cached ads, so views can still be served
     * from the cache while no Activity is attached.
     */
    private void destroyMoPubNative() {
        AdLog.d(LogTag.NATIVE, "Destroy MoPub native");
        this.mIsLoading.getAndSet(false);
        this.isLoaded = false;

        if (moPubNative != null) {
            moPubNative.destroy();
            // Nulling the loader lets initMoPubNative build a new one bound to the next Activity.
            moPubNative = null;
        }
    }

    private void updateRetryTime() {
        if (this.mCurrentRetries < RETRY_TIME_ARRAY_MILLISECONDS.length - 1) {
            ++this.mCurrentRetries;
        }

    }

    private void resetRetryTime() {
        this.mCurrentRetries = 0;
    }

    /**
     * Clamps the index into range before reading, so an index at or past the array length reads
     * the final 300,000 ms entry.
     */
    private int getRetryTime() {
        if (this.mCurrentRetries >= RETRY_TIME_ARRAY_MILLISECONDS.length) {
            this.mCurrentRetries = RETRY_TIME_ARRAY_MILLISECONDS.length - 1;
        }

        return RETRY_TIME_ARRAY_MILLISECONDS[this.mCurrentRetries];
    }

    @UiThread
    public void onResume(Activity activity) {
        AdLog.i(LogTag.NATIVE, "Try to show on activity resume");
        setActivity(activity);
        initMoPubNative();
        fillUpCache();
    }

    @UiThread
    public void onPause(Activity activity) {
        AdLog.i(LogTag.NATIVE, "Try to hide on activity pause");
        destroyMoPubNative();
        setActivity(null);
    }

    @UiThread
    private void onDestroyView() {
        clear();
        setActivity(null);
    }

    @UiThread
    private void setActivity(Activity activity) {
        AdLog.d(LogTag.NATIVE, "Update Activity " + activity);
        mActivity = activity;
    }


    //region ViewTypes
    private ViewBinder getSimpleViewBinder() {
        // Each binder maps one layout's view ids onto ad assets. SIMPLE binds icon, title, text
        // and call to action but no main image.
        return new ViewBinder.Builder(R.layout.native_ad_simple)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private FacebookAdRenderer.FacebookViewBinder getSimpleFacebookViewBinder() {
        // The Facebook binders place the AdChoices view in the same container id that the other
        // binders use for the privacy icon.
        return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_simple)
                .adIconViewId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_ad_cta)
                .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private MediaViewBinder getSimpleAdMobViewBinder() {
        return new MediaViewBinder.Builder(R.layout.native_ad_simple)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    /**
     * DEFAULT binds the main image without the body text; FULL adds the text, and FULL_NO_TEXT
     * matches DEFAULT in a different layout.
     */
    private ViewBinder getDefaultViewBinder() {
        return new ViewBinder.Builder(R.layout.native_ad_normal)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private FacebookAdRenderer.FacebookViewBinder getDefaultFacebookViewBinder() {
        return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_normal)
                .mediaViewId(R.id.native_ad_main_image)
                .adIconViewId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .callToActionId(R.id.native_ad_cta)
                .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private MediaViewBinder getDefaultAdMobViewBinder(){
        return new MediaViewBinder.Builder(R.layout.native_ad_admob_normal)
                .mediaLayoutId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private ViewBinder getFullViewBinder() {
        return new ViewBinder.Builder(R.layout.native_ad_full)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private FacebookAdRenderer.FacebookViewBinder getFullFacebookViewBinder() {
        return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_full)
                .mediaViewId(R.id.native_ad_main_image)
                .mediaViewId(R.id.native_ad_main_image)
                .adIconViewId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_ad_cta)
                .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private MediaViewBinder getFullAdMobViewBinder(){
        return new MediaViewBinder.Builder(R.layout.native_ad_admob_full)
                .mediaLayoutId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .textId(R.id.native_ad_text)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private ViewBinder getFullNoTextViewBinder() {
        return new ViewBinder.Builder(R.layout.native_ad_full_no_text)
                .mainImageId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private FacebookAdRenderer.FacebookViewBinder getFullNoTextFacebookViewBinder() {
        return new FacebookAdRenderer.FacebookViewBinder.Builder(R.layout.native_ad_fb_full_no_text)
                .mediaViewId(R.id.native_ad_main_image)
                .adIconViewId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .callToActionId(R.id.native_ad_cta)
                .adChoicesRelativeLayoutId(R.id.native_privacy_information_icon_image)
                .build();
    }

    private MediaViewBinder getFullNoTextAdMobViewBinder(){
        return new MediaViewBinder.Builder(R.layout.native_ad_admob_full_no_text)
                .mediaLayoutId(R.id.native_ad_main_image)
                .iconImageId(R.id.native_ad_icon_image)
                .titleId(R.id.native_ad_title)
                .callToActionId(R.id.native_ad_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();
    }


    /**
     * The asset set sent with every request built by getRequestParameters.
     */
    private EnumSet getDefaultNativeAssetSet() {
        return EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);
    }

    private RequestParameters getRequestParameters() {
        return new RequestParameters.Builder().
                desiredAssets(getDefaultNativeAssetSet()).
                build();
    }
    //endregion

    private class NativeAdEventsListener implements NativeAd.MoPubNativeEventListener {

        /**
         * The ad this listener was attached to in onAdLoad; it is the key used to look up
         * mNativeAdActives.
         */
        private NativeAd nativeAd;

        NativeAdEventsListener(NativeAd nativeAd) {
            this.nativeAd = nativeAd;
        }

        @Override
        public void onImpression(View view) {
            AdLog.i(LogTag.NATIVE, "Impression " + nativeAd.getAdUnitId() + " - " + NativeTools.getNetworkName(nativeAd));
            // The wrapper exists only after getNativeAdView or getNativeAdViewRx has handed this
            // ad out and before clear runs; without it, the event is logged as an error and not
            // recorded.
            NativeAdWrapper nativeAdWrapper = mNativeAdActives.get(nativeAd);
            if (nativeAdWrapper == null) {
                AdLog.e(LogTag.NATIVE, "Couldn't find related NativeAdWrapper");
                return;
            }

            mAdLogger.logImpression(nativeAdWrapper.getNativeType().toString(), nativeAdWrapper.getPlacement(), NativeTools.getNetworkName(nativeAd));
        }

        @Override
        public void onClick(View view) {
            AdLog.i(LogTag.NATIVE, "OnClick " + nativeAd.getAdUnitId() + " - " + NativeTools.getNetworkName(nativeAd));
            // Same lookup as onImpression; a click on an ad whose entry was cleared is logged as
            // an error and skipped.
            NativeAdWrapper nativeAdWrapper = mNativeAdActives.get(nativeAd);
            if (nativeAdWrapper == null) {
                AdLog.e(LogTag.NATIVE, "Couldn't find related NativeAdWrapper");
                return;
            }

            mAdLogger.logClick(nativeAdWrapper.getNativeType().toString(), nativeAdWrapper.getPlacement(), NativeTools.getNetworkName(nativeAd));
        }
    }
}
