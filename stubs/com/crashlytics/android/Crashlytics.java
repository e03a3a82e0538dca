// Stand-in for Fabric's com.crashlytics.android.Crashlytics (a crash reporting service, not
// rebuilt here): only the members the modules call. Logged lines go to standard error.
package com.crashlytics.android;

public class Crashlytics {

    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void log(int priority, String tag, String msg) {
        System.err.println("Crashlytics " + priority + " " + tag + ": " + msg);
    }
}
