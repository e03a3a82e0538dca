// Stand-in for the Facebook SDK's AppEventsLogger (an analytics service, not rebuilt here): only the
// members the modules call. No Facebook server is here: each event logged is kept in order, with
// its parameters, for whoever looks (the example prints them, the tests read them).
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class AppEventsLogger {

    /** Each event logged, oldest first: its name and parameters. */
    public static final List<String> logged = new ArrayList<>();

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        StringBuilder text = new StringBuilder(eventName);
        for (String key : new TreeSet<>(parameters.keySet())) {
            text.append(' ').append(key).append('=').append(parameters.get(key));
        }
        synchronized (logged) {
            logged.add(text.toString());
        }
    }
}
