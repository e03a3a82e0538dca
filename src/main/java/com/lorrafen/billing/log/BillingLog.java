/*
 * Sends the billing module's log calls through a java.util.logging logger and on to Android's Log,
 * all under one tag. The static block detaches the logger from its parent handlers, lets it pass
 * every level, and attaches a single handler that starts at Level.OFF, so nothing reaches Logcat
 * until setLogLevel lowers that handler's level. Each short static method maps to one logging
 * level (v to FINE, d to CONFIG, i to INFO, w to WARNING, e to SEVERE), and the handler turns that
 * level into an Android priority before printing.
 */
package com.lorrafen.billing.log;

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

public class BillingLog {

    private static final String LOGGER_NAMESPACE = "com.lorrafen.billing";
    private static final String TAG = "BillingModule";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Without this, records would also go to the root logger's handlers and could be printed a
        // second time.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    public static void setLogLevel(Level level) {
        // The handler is the only filter, because the logger passes everything. For example,
        // setLogLevel(Level.INFO) drops v and d calls while i, w and e still print.
        LOG_HANDLER.setLevel(level);
    }

    private BillingLog() {
    }

    private static void log(Level level, String message) {
        LOGGER.log(level, message);
    }

    private static void log(Level level, String message, Throwable throwable) {
        LOGGER.log(level, message, throwable);
    }

    /**
     * Formatting uses Locale.ENGLISH, so numbers look the same on every device: v("%d items", 3)
     * logs "3 items". The one-argument overloads skip formatting, so a literal % in those messages
     * prints as is.
     */
    private static void log(Level level, String message, Object... args) {
        log(level, String.format(Locale.ENGLISH, message, args));
    }

    public static void v(String message) {
        log(Level.FINE, message);
    }

    public static void v(String message, Object... args) {
        log(Level.FINE, message, args);
    }

    public static void d(String message) {
        log(Level.CONFIG, message);
    }

    public static void d(String message, Object... args) {
        log(Level.CONFIG, message, args);
    }

    public static void i(String message) {
        log(Level.INFO, message);
    }

    public static void i(String message, Object... args) {
        log(Level.INFO, message, args);
    }

    public static void w(String message) {
        log(Level.WARNING, message);
    }

    public static void w(String message, Object... args) {
        log(Level.WARNING, message, args);
    }

    public static void w(String message, Throwable throwable) {
        log(Level.WARNING, message, throwable);
    }

    public static void e(String message) {
        log(Level.SEVERE, message);
    }

    public static void e(String message, Object... args) {
        log(Level.SEVERE, message, args);
    }

    public static void e(String message, Throwable throwable) {
        log(Level.SEVERE, message, throwable);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        // Handler does not override equals, so this check compares identity and only stops the
        // same handler object from being attached twice.
        Handler[] handlers = logger.getHandlers();
        for (Handler h : handlers) {
            if (h.equals(handler)) {
                return;
            }
        }

        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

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
            if (!isLoggable(record)) {
                return;
            }

            // Levels that are not in the map, such as ALL or a custom level, fall back to VERBOSE.
            int priority = (LEVEL_TO_LOG.containsKey(record.getLevel())) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;

            // Uses the raw message without parameter formatting. A null message becomes the text
            // null, and any throwable's stack trace is appended after the newline.
            String message = record.getMessage() + "\n";
            Throwable throwable = record.getThrown();
            if (throwable != null) {
                message += Log.getStackTraceString(throwable);
            }

            Log.println(priority, TAG, message);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() throws SecurityException {
        }
    }
}
