package com.lorrafen.abtest;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.lorrafen.PublicApi;
import com.lorrafen.abtest.config.AbTest;
import com.lorrafen.abtest.config.AbTestConfig;
import com.lorrafen.abtest.config.AbTestConfigDeserializerV1;
import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.abtest.settings.AbTestSettings;
import com.lorrafen.abtest.utils.GsonHelper;
import com.lorrafen.analytics.Analytics;
import com.lorrafen.analytics.event.Event;
import com.lorrafen.config.Config;
import com.lorrafen.lifecycle.Lifecycle;
import com.lorrafen.web.ConnectionManager;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of A/B test groups: merges groups applied on the device with groups from the
 * loaded config, keeps both persisted, and reports disagreements back through
 * AbTestRequestManager.
 */
@PublicApi
public final class AbTestManager {

    private static final String MODULE_NAME = "AbTest";

    @NonNull
    private final AbTestSettings mSettings;
    @NonNull
    private final Map<String, String> mAppliedAbGroups = new ArrayMap<>();
    @NonNull
    private final Map<String, String> mDivergentAbGroups = new ArrayMap<>();
    @NonNull
    private final Map<String, String> mCurrentAbGroups = new ArrayMap<>();
    @NonNull
    private final List<Event> mServerEvents = new ArrayList<>();
    @NonNull
    private final AbTestRequestManager mRequestManager;
    @NonNull
    private final AbTestRequestManager.RequestListener abApplyRequestListener;
    @NonNull
    private final GsonHelper gsonHelper = new GsonHelper();

    /**
     * Stays false until the first session start, so events from a config loaded earlier wait for
     * it.
     */
    private boolean mEventsSendingAllowed = false;

    /**
     * Volatile so the double-checked locking in init publishes a fully built instance.
     */
    private volatile static AbTestManager sInstance;

    /**
     * Provide {@link AbTestManager} singleton instance.
     * Call {@link #init(Context)} method one time before use this method!
     *
     * @throws NullPointerException if you attempt to get an instance
     *                              before you call {@link #init(Context)} method.
     */
    @NonNull
    @PublicApi
    public static AbTestManager getInstance() {
        if (sInstance == null) {
            throw new NullPointerException();
        }

        return sInstance;
    }

    /**
     * Initialize {@link AbTestManager} singleton with provided context.
     *
     * @throws NullPointerException one of the parameters passed is null.
     */
    @PublicApi
    public static AbTestManager init(@NonNull Context context) {
        if (sInstance == null) {
            synchronized (AbTestManager.class) {
                if (sInstance == null) {
                    // Checked only on the first successful call. Later calls return the existing
                    // instance and ignore the context.
                    if (context == null) {
                        throw new NullPointerException();
                    }
                    sInstance = new AbTestManager(context);
                }
            }
        }
        return sInstance;
    }

    private AbTestManager(@NonNull Context context) {
        mSettings = new AbTestSettings(context, gsonHelper);
        mAppliedAbGroups.putAll(mSettings.getAppliedAbGroups());
        // On first run, current groups are seeded from the applied groups so subscribers get them
        // before any config arrives. Once the key exists, the stored value is used as is.
        if (!mSettings.contains("current_ab_groups")) {
            mCurrentAbGroups.putAll(mAppliedAbGroups);
            mSettings.saveCurrentAbGroups(mCurrentAbGroups);
        } else {
            mCurrentAbGroups.putAll(mSettings.getCurrentAbGroups());
        }
        mDivergentAbGroups.putAll(mSettings.getDivergentAbGroups());

        ConnectionManager connectionManager = new ConnectionManager(context, MODULE_NAME);
        mRequestManager = new AbTestRequestManager(context, connectionManager);
        // Runs only after a successful ab_apply request and saves the name it receives through
        // Config.
        abApplyRequestListener = name -> {
            clearDivergentAbGroups();
            Config.getInstance().saveConfig(name);
            AbTestLog.d("ab_apply request success");
        };

        // Configs without tests are skipped so they don't wipe the current groups.
        Config.getInstance().asConfigObservable(AbTestConfig.class, new AbTestConfigDeserializerV1())
                .filter(config -> !config.getAbTests().isEmpty())
                .doOnNext(this::onConfigLoaded)
                .subscribe();

        Lifecycle.asSessionObservable()
                .filter(session -> session.getState() == 101)
                .doOnNext(session -> onSessionStarted())
                .subscribe();

        AbTestLog.d("AbTest module is initialized");
    }

    /**
     * @param testName  name of the test
     * @param groupName name of test group
     * @throws NullPointerException one of the parameters passed is null.
     */
    @PublicApi
    public void applyAbGroup(@NonNull String testName, @NonNull String groupName) {
        AbTestLog.d("Applying ab group testName = %s, groupName = %s", testName, groupName);
        // The first group for a test wins. A test already in the current groups, whether applied
        // earlier or received from config, is left unchanged, so a second call with another group
        // does nothing.
        if (!mCurrentAbGroups.containsKey(testName)) {
            mCurrentAbGroups.put(testName, groupName);
            mSettings.saveCurrentAbGroups(mCurrentAbGroups);

            mAppliedAbGroups.put(testName, groupName);
            mSettings.saveAppliedAbGroups(mAppliedAbGroups);
        }
    }

    /**
     * @param testName name of requested test
     * @return observable that get string name of received group for provided test.
     * @throws NullPointerException one of the parameters passed is null.
     */
    @NonNull
    @PublicApi
    public Observable<String> getAbTestGroup(@NonNull String testName) {
        // Emits only when this test's group changes. It stays silent while the test is absent.
        return getAllAbTests()
                .filter(abTestsGroups -> abTestsGroups.get(testName) != null)
                .map(abGroups -> abGroups.get(testName))
                .distinctUntilChanged();
    }

    /**
     * @return observable that get map with all current ab groups.
     */
    @NonNull
    @PublicApi
    public Observable<Map<String, String>> getAllAbTests() {
        // Empty stored strings are skipped. Malformed JSON yields an empty map instead of an
        // error.
        return mSettings
                .getCurrentAbGroupsObservable()
                .subscribeOn(Schedulers.computation())
                .filter(abJsonString -> !TextUtils.isEmpty(abJsonString))
                .map(abJsonString -> {
                    Map<String, String> result = new ArrayMap<>();
                    try {
                        result = gsonHelper.jsonToMap(abJsonString);
                    } catch (JsonSyntaxException e) {
                    }
                    return result;
                });
    }

    private void onConfigLoaded(@NonNull AbTestConfig config) {
        // Current groups and queued events are rebuilt from each non-empty config, so a test
        // missing from the new config drops out of the current groups.
        mCurrentAbGroups.clear();
        mServerEvents.clear();
        AbTestLog.d("AbTest config loaded: %s", config);

        for (Map.Entry<String, AbTest> entry : config.getAbTests().entrySet()) {
            String abGroupName = entry.getKey();
            AbTest abTest = entry.getValue();
            // Server groups are taken only for tests not applied locally. A locally applied group
            // overrides the server's. If the two differ, the pair is recorded as divergent and
            // that test's server events are not queued.
            if (!mAppliedAbGroups.containsKey(abGroupName)) {
                // Not applied test groups
                mCurrentAbGroups.put(abGroupName, abTest.getGroup());
                mServerEvents.addAll(abTest.getEvents());
            } else {
                // Applied test groups
                String appliedGroup = mAppliedAbGroups.get(abGroupName);
                mCurrentAbGroups.put(abGroupName, appliedGroup);
                if (appliedGroup.equals(abTest.getGroup())) {
                    mServerEvents.addAll(abTest.getEvents());
                } else {
                    mDivergentAbGroups.put(abGroupName, appliedGroup);
                }
            }
        }

        // Clear applied ab groups
        if (!mAppliedAbGroups.isEmpty()) {
            // Applied groups are merged once and then dropped, so a later config sets those tests
            // to the server's group.
            mAppliedAbGroups.clear();
            mSettings.clearAppliedAbGroups();
        }

        // Send divergent ab tests if any are detected
        if (!mDivergentAbGroups.isEmpty()) {
            mSettings.saveDivergentAbGroups(mDivergentAbGroups);
            // Divergent groups stay saved until the request succeeds and the listener clears them.
            // Until then they are resent at every session start.
            mRequestManager.sendDivergentAbGroups(mDivergentAbGroups, abApplyRequestListener);
        }

        // Store arrived ab groups
        mSettings.saveCurrentAbGroups(mCurrentAbGroups);

        logServerEventsIfNeeded(mServerEvents);
    }

    /**
     * Clears divergent ab groups in memory and in settings
     */
    private void clearDivergentAbGroups() {
        mDivergentAbGroups.clear();
        mSettings.clearDivergentAbGroups();
    }

    /**
     * Log server events only if all requirements are met
     */
    private void logServerEventsIfNeeded(@NonNull List<Event> serverEvents) {
        if (!mEventsSendingAllowed || mServerEvents.isEmpty()) {
            return;
        }

        for (Event event : serverEvents) {
            event.send(Analytics.getInstance());
        }
        // Events go out at most once per session start. A config loaded later in the same session
        // keeps its events queued until the next session.
        mEventsSendingAllowed = false;
    }

    private void onSessionStarted() {
        // Send divergent ab if any are detected
        if (!mDivergentAbGroups.isEmpty()) {
            mRequestManager.sendDivergentAbGroups(mDivergentAbGroups, abApplyRequestListener);
        }

        // Events may be sent once a session has started
        mEventsSendingAllowed = true;
        logServerEventsIfNeeded(mServerEvents);
    }

}
