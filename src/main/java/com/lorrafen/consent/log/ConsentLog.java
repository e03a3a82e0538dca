/*
 * Sends the consent module's log calls through a private java.util.logging Logger to Android
 * logcat, always under one tag. A static block cuts the logger off from parent handlers and
 * attaches one LogHandler. That handler starts at Level.OFF, so nothing prints until setLogLevel
 * raises it. The short methods map to logger levels: v to FINE, d to CONFIG, i to INFO, w to
 * WARNING and e to SEVERE. The handler turns these back into logcat priorities.
 */
package com.lorrafen.consent.log;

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

public class ConsentLog {

    public static final String TAG = "ConsentModule";
    private static final String LOGGER_NAMESPACE = "com.lorrafen.consent";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Without this, records would also go to the root logger's handlers and could be printed a
        // second time.
        LOGGER.setUseParentHandlers(false);
        // The logger lets every level through, so the handler's level is the only filter and
        // setLogLevel alone decides what is printed.
        LOGGER.setLevel(Level.ALL);

        // by default logging disabled
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);
        // Goes through addHandler, which skips a handler that is already attached, so LOG_HANDLER
        // is never added twice.
        addHandler(LOGGER, LOG_HANDLER);
    }

    /**
     * Only the handler level changes, for example Level.WARNING lets w and e through and drops v,
     * d and i, while Level.OFF drops everything.
     */
    public static void setLogLevel(final Level level) {
        LOG_HANDLER.setLevel(level);
    }

    private ConsentLog() {

    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable thrown) {
        LOGGER.log(level, msg, thrown);
    }

    /**
     * Formats with Locale.ENGLISH so output does not depend on the device locale, for example
     * "%.1f" with 1.5 gives "1.5" and not "1,5"; a template that does not match its arguments
     * makes String.format throw.
     */
    private static void log(Level level, String msgTpl, @NonNull Object... args) {
        final String msg = String.format(Locale.ENGLISH, msgTpl, args);
        log(level, msg);
    }

    public static void v(String msg) {
        log(Level.FINE, msg);
    }

    public static void v(String msgTpl, @NonNull Object... args) {
        log(Level.FINE, msgTpl, args);
    }

    public static void d(String msg) {
        log(Level.CONFIG, msg);
    }

    public static void d(String msgTpl, @NonNull Object... args) {
        log(Level.CONFIG, msgTpl, args);
    }

    public static void i(String msg) {
        log(Level.INFO, msg);
    }

    public static void i(String msgTpl, @NonNull Object... args) {
        log(Level.INFO, msgTpl, args);
    }

    public static void w(String msg) {
        log(Level.WARNING, msg);
    }

    public static void w(String msgTpl, @NonNull Object... args) {
        log(Level.WARNING, msgTpl, args);
    }

    public static void w(String msg, Throwable thrown) {
        log(Level.WARNING, msg, thrown);
    }

    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(String msgTpl, @NonNull Object... args) {
        log(Level.SEVERE, msgTpl, args);
    }

    public static void e(String msg, Throwable thrown) {
        log(Level.SEVERE, msg, thrown);
    }

    private static void addHandler(final @NonNull Logger log, final @NonNull Handler handler) {
        for (Handler h : log.getHandlers()) {
            if (h.equals(handler)) {
                return;
            }
        }

        log.addHandler(handler);
    }

    private final static class LogHandler extends Handler {

        /**
         * Covers the seven standard levels below OFF, and FINEST, FINER and FINE all collapse to
         * VERBOSE.
         */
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

        @Override
        public void publish(LogRecord record) {
            // Checks the handler's own level, so with the default OFF every record stops here.
            if (!isLoggable(record)) {
                return;
            }

            // A level missing from the map, such as a custom Level, falls back to VERBOSE.
            final int lvl = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            // The newline keeps an appended stack trace on its own lines; the message is already
            // formatted, so no parameter substitution happens here.
            String msg = record.getMessage() + "\n";
            final Throwable t = record.getThrown();

            if (t != null) {
                msg += Log.getStackTraceString(t);
            }

            Log.println(lvl, TAG, msg);
        }

        @Override
        public void close() {

        }

        @Override
        public void flush() {

        }

    }

}
