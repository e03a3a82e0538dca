// Stand-in for AppLovin's SDK (an ad service, not rebuilt here): only the members the modules call.
// Its mediation debugger opens a plain screen that says what it is: no ad network is set up here.
package com.applovin.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public final class AppLovinSdk {

    private final Context context;

    private AppLovinSdk(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AppLovinSdk getInstance(Context context) {
        return new AppLovinSdk(context);
    }

    public void showMediationDebugger() {
        context.startActivity(new Intent(context, DebuggerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The debugger's screen. */
    public static final class DebuggerActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            TextView text = new TextView(this);
            text.setText("MAX Mediation Debugger: no ad networks");
            setContentView(text);
        }
    }
}
