/*
 * Application class that silences module loggers as soon as the base context is attached. It also
 * forwards low-memory callbacks to Helper.instance when one exists and initializes EBAds in
 * initApplication.
 */
package com.lorrafen.puzzles;

import android.content.Context;
import android.util.Log;

import com.lorrafen.abtest.log.AbTestLog;
import com.lorrafen.ads.EBAds;
import com.lorrafen.ads.badge.log.AdsBadgeLog;
import com.lorrafen.analytics.log.AnalyticsLog;
import com.lorrafen.billing.log.BillingLog;
import com.lorrafen.config.log.ConfigLog;
import com.lorrafen.consent.log.ConsentLog;
import com.lorrafen.lanvitec.log.LanviTecLog;
import com.lorrafen.lifecycle.log.LifecycleLog;
import com.lorrafen.modules.MultiProcessApplication;
import com.lorrafen.rate.log.RateLog;
import com.lorrafen.web.log.WebLog;
import com.mopub.common.logging.MoPubLog;

import java.util.logging.Level;

public class GlobalApplication extends MultiProcessApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before the application's onCreate, so every listed logger is
		// quiet before later startup code logs.
		ConfigLog.setLogLevel(Level.OFF);
		LifecycleLog.setLogLevel(Level.OFF);
		AnalyticsLog.setLogLevel(Level.OFF);
		AbTestLog.setLogLevel(Level.OFF);
		BillingLog.setLogLevel(Level.OFF);
		ConsentLog.setLogLevel(Level.OFF);
		// MoPubLog uses its own level enum, so NONE is its counterpart to Level.OFF.
		MoPubLog.setLogLevel(MoPubLog.LogLevel.NONE);
		AdsBadgeLog.setLogLevel(Level.OFF);
		RateLog.setLogLevel(Level.OFF);
		LanviTecLog.setLogLevel(Level.OFF);
		WebLog.setLogLevel(Level.OFF);
	}

	@Override
	public void onLowMemory() {
		Log.w("[GlobalApplication]", "Memory warning log");
		super.onLowMemory();
		// Skips forwarding when no Helper instance has been created yet.
		if (Helper.instance != null) {
			Helper.instance.onLowMemory();
		}
	}

	@Override
	protected void initApplication() {
		// Init EBAds
		final String adId = "YOUR_EBADS_APP_ID";
		EBAds.init(this, adId);
	}
}
