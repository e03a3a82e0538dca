/*
 * Hands a report file path to a native signal handler library and forwards any report left there
 * by an earlier run to Crashlytics. The constructor fixes the path under the app's files directory
 * and asynchronously sends and then deletes an existing report. setHandler loads the library,
 * passes it the path and attaches the handler, then re-attaches it repeatedly for close to a
 * minute.
 */
package com.lorrafen.stability.signal;

import android.content.Context;
import android.support.annotation.NonNull;

import com.crashlytics.android.Crashlytics;
import com.lorrafen.stability.log.StabilityLog;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;

public class SignalHandler {

    private static final String NATIVE_LIB = "sighandler-lib";

    private static final String REPORT_FILE = "signal.report";

    private final String mReportFile;

    public SignalHandler(Context context) {
        final File reportFile = new File(context.getFilesDir(), REPORT_FILE);
        mReportFile = reportFile.getAbsolutePath();
        sendReportIfExists(reportFile);
    }

    /**
     * Loads library, sets up SignalHandler
     */
    public void setHandler() {
        StabilityLog.i("Setting up SignalHandler");
        // Must come before the native calls below, which otherwise fail with UnsatisfiedLinkError.
        System.loadLibrary(NATIVE_LIB);
        setReportFile(mReportFile);
        attachSignalHandler();
        // Re-attach the signal handler periodically for a while after setup.
        Observable.merge(Observable.interval(250, TimeUnit.MILLISECONDS).take(10),
                Observable.interval(5, TimeUnit.SECONDS).take(10))
                .doOnNext(query -> attachSignalHandler())
                .subscribe();
    }

    private void sendReportIfExists(@NonNull File file) {
        Single.just(file)
                .subscribeOn(Schedulers.io())
                .filter(File::exists)
                .doOnSuccess(rep -> {
                    final String report = FileUtils.readFileToString(rep, "UTF-8");
                    StabilityLog.i("Sending report: %s", report);
                    Crashlytics.logException(new SignalException(report));
                    // Deleting comes last, so if reading or reporting throws, the file stays,
                    // onErrorComplete swallows the error, and the report is tried again on the
                    // next construction.
                    FileUtils.forceDelete(rep);
                }).onErrorComplete().subscribe();
    }

    public native void setReportFile(String file);

    public native void attachSignalHandler();

}
