/*
 * Logging facade that routes messages through a java.util.logging Logger to Android's Log, using
 * one private handler. The logger passes every level and skips parent handlers, while the handler
 * starts at OFF, so nothing is printed until setLogLevel lowers its threshold. The short methods
 * v, d, i, w and e map to FINE, CONFIG, INFO, WARNING and SEVERE, optionally formatting arguments
 * with an English locale first. The handler converts each level to an Android priority and prints
 * under one tag.
 */
package com.lorrafen.analytics.log;

import androidx.annotation.NonNull;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import static java.util.logging.Level.ALL;
import static java.util.logging.Level.CONFIG;
import static java.util.logging.Level.FINE;
import static java.util.logging.Level.FINER;
import static java.util.logging.Level.FINEST;
import static java.util.logging.Level.INFO;
import static java.util.logging.Level.OFF;
import static java.util.logging.Level.SEVERE;
import static java.util.logging.Level.WARNING;

public class AnalyticsLog {

    private static final String TAG = "AnalyticsModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.analytics";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Without this, records would also reach the parent loggers' handlers and could be printed
        // twice.
        LOGGER.setUseParentHandlers(false);
        // Filtering is done only by the handler, so the logger itself stays at ALL.
        LOGGER.setLevel(ALL);
        LOG_HANDLER.setLevel(OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private static final class LogHandler extends Handler {

        /**
         * Covers each standard level except ALL and OFF; FINEST, FINER and FINE all become
         * VERBOSE.
         */
        private static final Map<Level, Integer> LEVEL_TO_LOG;

        static {
            LEVEL_TO_LOG = new HashMap<>(7);
            LEVEL_TO_LOG.put(FINEST, Log.VERBOSE);
            LEVEL_TO_LOG.put(FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(INFO, Log.INFO);
            LEVEL_TO_LOG.put(WARNING, Log.WARN);
            LEVEL_TO_LOG.put(SEVERE, Log.ERROR);
        }

        @Override
        public void publish(LogRecord record) {
            // Drops records below the handler's level, which stays OFF until setLogLevel is
            // called.
            if (!this.isLoggable(record)) {
                return;
            }

            // Levels missing from the map, such as custom levels, fall back to VERBOSE.
            int priority = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;

            // The trailing newline separates the message from an appended stack trace; a null
            // message prints as "null".
            String message = record.getMessage() + '\n';
            final Throwable throwable = record.getThrown();
            if (throwable != null) {
                message += Log.getStackTraceString(throwable);
            }

            Log.println(priority, TAG, message);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }

    private AnalyticsLog() {
        // hide constructor
    }

    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    /**
     * Compares against the handler's level rather than the logger's, because the logger accepts
     * ALL. For example, with the handler at INFO (800), WARNING (900) is loggable and FINE (500)
     * is not.
     */
    public static boolean isLoggable(Level level) {
        return LOG_HANDLER.getLevel().intValue() <= level.intValue();
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable throwable) {
        LOGGER.log(level, msg, throwable);
    }

    /**
     * Formatting runs even when the handler is OFF, because filtering happens later in the
     * handler; a malformed format string throws here.
     */
    private static void log(Level level, String format, Object... args) {
        log(level, String.format(Locale.ENGLISH, format, args));
    }

    public static void v(String msg) {
        // Verbose calls use FINE, which the handler maps back to Log.VERBOSE.
        log(FINE, msg);
    }

    public static void v(String format, Object... args) {
        log(FINE, format, args);
    }

    public static void d(String msg) {
        log(CONFIG, msg);
    }

    public static void d(String format, Object... args) {
        log(CONFIG, format, args);
    }

    public static void i(String msg) {
        log(INFO, msg);
    }

    public static void i(String format, Object... args) {
        log(INFO, format, args);
    }

    public static void w(String msg) {
        log(WARNING, msg);
    }

    public static void w(String format, Object... args) {
        log(WARNING, format, args);
    }

    public static void w(String msg, Throwable throwable) {
        log(WARNING, msg, throwable);
    }

    public static void e(String msg) {
        log(SEVERE, msg);
    }

    public static void e(String format, Object... args) {
        log(SEVERE, format, args);
    }

    public static void e(String msg, Throwable throwable) {
        log(SEVERE, msg, throwable);
    }

    /**
     * Checks the existing handlers first, so the shared handler is attached at most once.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (Handler h : logger.getHandlers()) {
            if (h.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }
}
