// Stand-in for Firebase Crashlytics (crash reporting, a Google service, not rebuilt here): only
// the members the modules call; what it would report is printed to standard error.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        System.err.println("Crashlytics: " + throwable);
    }
}
