/*
 * Sends this module's log calls through a java.util.logging Logger to Android logcat under one
 * fixed tag. The v, d, i, w and e helpers map to the levels FINE, CONFIG, INFO, WARNING and
 * SEVERE. The logger itself passes every level, so the handler's own level is the only filter.
 * That level starts at OFF, so nothing is printed until setLogLevel is called. The handler maps
 * each record's level back to a logcat priority and appends any stack trace.
 */
package com.lorrafen.abtest.log;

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

public class AbTestLog {

    private static final String TAG = "AbTestModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.abtest";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Without this, records would also reach the root logger's handlers and could be printed
        // twice.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);
        // Filtering lives here rather than on the logger, so that setLogLevel only has to change
        // this one handler.
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private AbTestLog() {
        //nop
    }

    /**
     * For example, setLogLevel(Level.INFO) lets i, w and e through but drops v and d, because FINE
     * and CONFIG rank below INFO.
     */
    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable thrown) {
        LOGGER.log(level, msg, thrown);
    }

    /**
     * Locale.ENGLISH keeps number formatting the same whatever the device locale is. The string is
     * built before any level check, so formatting still runs while the handler is OFF.
     */
    private static void log(Level level, String format, Object... args) {
        log(level, String.format(Locale.ENGLISH, format, args));
    }

    public static void v(String msg) {
        log(Level.FINE, msg);
    }

    public static void v(String msg, Object... args) {
        log(Level.FINE, msg, args);
    }

    public static void d(String msg) {
        log(Level.CONFIG, msg);
    }

    public static void d(String msg, Object... args) {
        log(Level.CONFIG, msg, args);
    }

    public static void i(String msg) {
        log(Level.INFO, msg);
    }

    public static void i(String msg, Object... args) {
        log(Level.INFO, msg, args);
    }

    public static void w(String msg) {
        log(Level.WARNING, msg);
    }

    public static void w(String format, Object... args) {
        log(Level.WARNING, format, args);
    }

    public static void w(String msg, Throwable thrown) {
        log(Level.WARNING, msg, thrown);
    }

    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(String format, Object... args) {
        log(Level.SEVERE, format, args);
    }

    public static void e(String msg, Throwable thrown) {
        log(Level.SEVERE, msg, thrown);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        for (Handler h : logger.getHandlers()) {
            if (h.equals(handler)) {
                return; //do not add duplicates
            }
        }
        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

        /**
         * Three fine-grained levels collapse to VERBOSE, leaving seven entries mapped onto five
         * logcat priorities.
         */
        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<>(7);
        static {
            LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
        }

        @Override
        public void publish(LogRecord record) {
            // Here the handler level set by setLogLevel takes effect.
            if (!isLoggable(record)) {
                return;
            }

            // Any level missing from the map, such as a custom Level, falls back to VERBOSE.
            int priority = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            // getMessage returns the raw text without parameter substitution. The newline puts any
            // stack trace on its own lines.
            String message = record.getMessage() + '\n';
            Throwable thrown = record.getThrown();
            if (thrown != null) {
                message += Log.getStackTraceString(thrown);
            }

            Log.println(priority, TAG, message);
        }

        @Override
        public void flush() {}

        @Override
        public void close() {}

    }

}
