/*
 * Routes the module's java.util.logging records to Logcat under one tag. A single named Logger
 * accepts every level, and the attached LogHandler's level does the actual filtering. That level
 * starts at OFF until setLogLevel raises it. The v, d, i, w and e helpers map to FINE, CONFIG,
 * INFO, WARNING and SEVERE, and their varargs forms first format with Locale.ENGLISH.
 */
package com.lorrafen.lifecycle.log;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LifecycleLog {
	private static final String LOGGER_NAMESPACE = "com.lorrafen.lifecycle";

	private static final String TAG = "LifecycleModule";

	private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
	private static final LogHandler LOG_HANDLER = new LogHandler();

	static {
		// Stops records from also reaching the root logger's handlers, so output appears once,
		// through LogHandler.
		LOGGER.setUseParentHandlers(false);
		LOGGER.setLevel(Level.ALL);
		// Nothing prints until setLogLevel lowers this threshold.
		LOG_HANDLER.setLevel(Level.OFF);
		LogManager.getLogManager().addLogger(LOGGER);
		addHandler(LOGGER, LOG_HANDLER);
	}

	public static void setLogLevel(Level logLevel) {
		LOG_HANDLER.setLevel(logLevel);
	}

	public static boolean isLoggable(Level level) {
		// Example: with the handler at INFO (800), isLoggable(Level.FINE) compares 800 <= 500 and
		// returns false; at OFF every level fails.
		return LOG_HANDLER.getLevel().intValue() <= level.intValue();
	}

	private LifecycleLog() {
	}

	private static void log(Level level, String message) {
		LOGGER.log(level, message);
	}

	private static void log(Level level, String message, Throwable thrown) {
		LOGGER.log(level, message, thrown);
	}

	/**
	 * Formatting happens only when extra arguments are passed; the one-argument helpers resolve to
	 * the plain overload, so a lone message containing % is printed unchanged.
	 */
	private static void log(Level level, String message, Object... args) {
		log(level, String.format(Locale.ENGLISH, message, args));
	}

	public static void v(String string) {
		log(Level.FINE, string);
	}

	public static void v(String string, Object... args) {
		log(Level.FINE, string, args);
	}

	public static void d(String string) {
		log(Level.CONFIG, string);
	}

	public static void d(String string, Object... args) {
		log(Level.CONFIG, string, args);
	}

	public static void i(String string) {
		log(Level.INFO, string);
	}

	public static void i(String string, Object... args) {
		log(Level.INFO, string, args);
	}

	public static void w(String string) {
		log(Level.WARNING, string);
	}

	public static void w(String string, Object... args) {
		log(Level.WARNING , string, args);
	}

	/**
	 * With a Throwable as second argument, Java picks this overload over the varargs one, so the
	 * stack trace is kept.
	 */
	public static void w(String string, Throwable thrown) {
		log(Level.WARNING, string, thrown);
	}

	public static void e(String string) {
		log(Level.SEVERE, string);
	}

	public static void e(String string, Object... args) {
		log(Level.SEVERE, string, args);
	}

	public static void e(String string, Throwable thrown) {
		log(Level.SEVERE, string, thrown);
	}

	private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
		// Skips adding when an equal handler is already attached, so the handler is never
		// registered twice.
		for (Handler h : logger.getHandlers()) {
			if (h.equals(handler)) {
				return;
			}
		}
		logger.addHandler(handler);
	}

	private static final class LogHandler extends Handler {
		private static final Map<Level, Integer> LEVEL_TO_LOG;
		static {
			LEVEL_TO_LOG = new HashMap<>(7);
			LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
			LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
			LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
			LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
			LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
			LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
			LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
		}

		@Override public void publish(LogRecord record) {
			if(!isLoggable(record)) {
				return;
			}
			// Any level not in the map, such as a custom one, falls back to VERBOSE.
			int logLevel = LEVEL_TO_LOG.containsKey(record.getLevel()) ?
					LEVEL_TO_LOG.get(record.getLevel()) :
					Log.VERBOSE;
			// The message ends with a newline so an appended stack trace starts on its own line.
			String msg = record.getMessage() + '\n';
			Throwable thrwbl = record.getThrown();
			if(thrwbl != null) {
				msg += android.util.Log.getStackTraceString(thrwbl);
			}
			android.util.Log.println(logLevel, TAG, msg);
		}

		@Override public void flush() { }
		@Override public void close() { }
	}
}
