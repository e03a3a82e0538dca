/*
 * Process-wide singleton that connects remote config to an ANR watchdog and a signal handler; init
 * must run before getInstance, which throws while the instance is null. registerConfig subscribes
 * to config updates, and each update keeps, rebuilds or stops the ANR pipe. The first update that
 * enables signals installs the signal handler once. A matching ANR is logged to Crashlytics and
 * then the process exits.
 */
package com.lorrafen.stability;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.PublicApi;
import com.lorrafen.config.Config;
import com.lorrafen.stability.anr.AnrDetector;
import com.lorrafen.stability.anr.AnrException;
import com.lorrafen.stability.config.StabilityConfig;
import com.lorrafen.stability.config.StabilityConfigDeserializerV1;
import com.lorrafen.stability.log.StabilityLog;
import com.lorrafen.stability.signal.SignalHandler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class Stability {

    @Nullable
    @SuppressWarnings("StaticVariableMayNotBeInitialized")
    private static volatile Stability sInstance;

    @NonNull
    private final SignalHandler mSignalHandler;
    @NonNull
    private StabilityConfig mStabilityConfig;
    @Nullable
    private Disposable mAnrDisposable;

    @NonNull
    @PublicApi
    public static Stability getInstance() {
        Objects.requireNonNull(sInstance);
        return sInstance;
    }

    /**
     * Double-checked locking on the volatile field creates one instance; later calls ignore their
     * context and return the existing one.
     */
    @PublicApi
    public static Stability init(@NonNull final Context context) {
        //noinspection StaticVariableUsedBeforeInitialization
        if (sInstance == null) {
            //noinspection SynchronizeOnThis
            synchronized (Stability.class) {
                //noinspection ConstantConditions,StaticVariableUsedBeforeInitialization
                if (sInstance == null) {
                    Objects.requireNonNull(context);
                    sInstance = new Stability(context);
                }
            }
        }
        return sInstance;
    }

    private Stability(@NonNull final Context context) {
        // Opens the log handler, which starts at OFF, so every stability message is printed.
        StabilityLog.setLogLevel(Level.ALL);

        mSignalHandler = new SignalHandler(context);
        mStabilityConfig = StabilityConfig.empty();
    }

    /**
     * In the first chain, startWith replays the current config so the ANR handler starts at once.
     * startAnrHandler runs before the field is updated, so it can compare the old and new
     * settings; swapping the two doOnNext steps would make every later update look unchanged. The
     * second chain has no startWith and uses take(1), so the signal handler is set at most once,
     * on the first emitted config that enables it.
     */
    public void registerConfig(@NonNull final Config config) {
        final Observable<StabilityConfig> configObservable =
                config.asConfigObservable(StabilityConfig.class, new StabilityConfigDeserializerV1());

        //Start ANR handler
        configObservable
                .startWith(mStabilityConfig)
                .doOnNext(this::startAnrHandler)
                .doOnNext(stabilityConfig -> mStabilityConfig = stabilityConfig)
                .subscribe();

        //Start signal handler
        configObservable
                .filter(StabilityConfig::isSignalHandlerEnabled)
                .take(1)
                .doOnNext(stabilityConfig -> mSignalHandler.setHandler())
                .subscribe();
    }

    /**
     * Starts ANR handling logic
     *
     * @param config Stability config
     */
    private synchronized void startAnrHandler(@NonNull final StabilityConfig config) {
        // A disabled config also tears down any pipe that is still running.
        if (!config.isAnrHandlerEnabled()) {
            disableAnrHandler();
            return;
        }

        // The running pipe keeps the filter and handleAllAnr settings of the config it was built
        // with, so it is rebuilt when the timeout, the filter or handleAllAnr changes.
        if (mAnrDisposable != null && mStabilityConfig.getAnrTimeout() == config.getAnrTimeout()
                && mStabilityConfig.handleAllAnr() == config.handleAllAnr()
                && Objects.equals(mStabilityConfig.getAnrFilter(), config.getAnrFilter())) {
            //No need to recreate pipe
            return;
        }

        // Disable old logic, if any, and create a new one
        disableAnrHandler();

        StabilityLog.i("Setting up AnrHandler with timeout %d", config.getAnrTimeout());

        // Each ANR event snapshots the main thread's stack and keeps it only if handleAllAnr is
        // set or the stack text contains a filter entry. The first kept event is logged to
        // Crashlytics, and the process exits 100 ms later. Example: the filter {"Foo.bar"} passes
        // a stack whose text contains Foo.bar, while an empty filter with handleAllAnr off passes
        // nothing.
        mAnrDisposable = AnrDetector.create(config.getAnrTimeout())
                .map(integer -> Looper.getMainLooper().getThread().getStackTrace())
                .map(AnrException::new)
                .filter(e -> {
                    if (config.handleAllAnr()) {
                        StabilityLog.e("AnrHandler handleAllAnr");
                        return true;
                    }

                    final String stringStackTrace = e.getStringStackTrace();
                    for (String anrFilterValue : config.getAnrFilter()) {
                        if (stringStackTrace.contains(anrFilterValue)) {
                            StabilityLog.e("AnrHandler filter: %s", anrFilterValue);
                            return true;
                        }
                    }
                    return false;
                })
                .firstElement()
                .doOnSuccess(Crashlytics::logException)
                .delay(100, TimeUnit.MILLISECONDS)
                .doOnSuccess(e -> System.exit(0))
                .subscribe();
    }

    /**
     * Disables ANR handling logic
     */
    private void disableAnrHandler() {
        // Nulling the field after dispose lets startAnrHandler see that no pipe is running.
        if (mAnrDisposable != null) {
            mAnrDisposable.dispose();
            mAnrDisposable = null;
        }
    }
}
