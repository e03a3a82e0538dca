/*
 * Routes the module's log calls through a java.util.logging Logger into Android's Log under one
 * tag. The logger accepts every level and does not forward to parent handlers, so its single
 * attached handler alone decides what prints. That handler starts at OFF, so nothing reaches
 * logcat until setLogLevel lowers it. The methods v, d, i, w and e use FINE, CONFIG, INFO, WARNING
 * and SEVERE, and the handler maps those back to Android priorities when printing.
 */
package com.lorrafen.config.log;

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

public class ConfigLog {

    public static final String TAG = "ConfigModule";

    private static final String LOGGER_NAMESPACE = "com.lorrafen.config";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);

        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    private ConfigLog() {
        // No instances.
    }

    /**
     * For example, setLogLevel(Level.INFO) lets INFO (800), WARNING and SEVERE through and drops
     * FINE (500) and CONFIG (700) messages from v and d.
     */
    public static void setLogLevel(Level level) {
        LOG_HANDLER.setLevel(level);
    }

    /**
     * Mirrors the handler's level check, so callers can skip building a costly message; it is
     * false for every level while the handler is at OFF.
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
     * Formats with Locale.ENGLISH so numbers look the same in every device locale. A call with
     * only a message binds to the one-argument overloads and skips formatting, so a literal
     * percent sign is fine there.
     */
    private static void log(Level level, String msg, Object... args) {
        log(level, String.format(Locale.ENGLISH, msg, args));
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

    public static void w(String msg, Object... args) {
        log(Level.WARNING, msg, args);
    }

    public static void w(String msg, Throwable throwable) {
        log(Level.WARNING, msg, throwable);
    }

    public static void e(String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(String msg, Object... args) {
        log(Level.SEVERE, msg, args);
    }

    public static void e(String msg, Throwable throwable) {
        log(Level.SEVERE, msg, throwable);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        // Skips adding when this handler object is already attached, so the same output is not
        // printed twice.
        Handler[] handlers = logger.getHandlers();
        for (Handler h : handlers) {
            if (h.equals(handler)) {
                // We're good, already have the handler.
                return;
            }
        }

        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

        /**
         * Seven entries, one for each standard level other than OFF and ALL.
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

        public LogHandler() {
        }

        @Override
        public void publish(LogRecord record) {
            if (!isLoggable(record)) {
                return;
            }

            // Levels outside the table, such as ALL or a custom level, print as VERBOSE.
            int logLevel = LEVEL_TO_LOG.containsKey(record.getLevel())
                    ? LEVEL_TO_LOG.get(record.getLevel())
                    : Log.VERBOSE;

            // The raw message is used rather than a Formatter result, since formatting already
            // happened in log(Level, String, Object...). A thrown exception's stack trace follows
            // the newline.
            String message = record.getMessage() + "\n";

            Throwable throwable = record.getThrown();
            if (throwable != null) {
                message += Log.getStackTraceString(throwable);
            }

            Log.println(logLevel, TAG, message);
        }

        @Override
        public void flush() {
            // Nothing to do
        }

        @Override
        public void close() {
            // Nothing to do
        }

    }

}
