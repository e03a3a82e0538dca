/*
 * Routes the package's log calls through a java.util.logging Logger into logcat. The static block
 * lets the named logger accept every level and attaches one LogHandler that starts at Level.OFF,
 * so nothing reaches logcat until setLogLevel lowers that handler's threshold. The v, d, i, w and
 * e methods map to FINE, CONFIG, INFO, WARNING and SEVERE, and LogHandler turns those back into
 * logcat priorities under the UnityModule tag.
 */
package com.lorrafen.unity;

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

/**
 * Wrapper for le logger
 */
public class UnityLog {

    private static final String LOGGER_NAMESPACE = "com.lorrafen.unity";

    private static final String TAG = "UnityModule";

    private static final Logger LOGGER = Logger.getLogger(UnityLog.LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Without parent handlers, records reach only LOG_HANDLER and not the root logger's
        // handlers, and with the logger at ALL the handler's level is the only filter.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    public static void setLogLevel(Level level) {
        // For example, setLogLevel(Level.INFO) drops v and d calls (FINE, CONFIG) and prints i, w
        // and e.
        LOG_HANDLER.setLevel(level);
    }

    @SuppressWarnings("WeakerAccess")
    public static boolean isLoggable(Level level) {
        // Compares integer values: with the default OFF (Integer.MAX_VALUE) this is false for
        // every standard level, and with CONFIG (700) it is true for INFO (800) but false for FINE
        // (500).
        return (LOG_HANDLER.getLevel().intValue() <= level.intValue());
    }

    private UnityLog() {
    }

    private static void log(Level level, String message) {
        LOGGER.log(level, message);
    }
    private static void log(Level level, String message, Throwable throwable) {
        LOGGER.log(level, message, throwable);
    }

    /**
     * Formats the message with the given arguments and logs it.
     */
    private static void log(Level level, String message, Object... args) {
        // Formatting happens before the handler's level check, so it runs even for messages that
        // are then dropped; the single-argument overloads skip String.format and print a literal
        // '%' as written.
        log(level, String.format(Locale.ENGLISH, message, args));
    }

    public static void v(String message) {
        UnityLog.log(Level.FINE, message);
    }

    public static void v(String message, Object... args) {
        UnityLog.log(Level.FINE, message, args);
    }

    public static void d(String message) {
        UnityLog.log(Level.CONFIG, message);
    }

    public static void d(String message, Object... args) {
        UnityLog.log(Level.CONFIG, message, args);
    }

    public static void i(String message) {
        UnityLog.log(Level.INFO, message);
    }

    public static void i(String message, Object... args) {
        UnityLog.log(Level.INFO, message, args);
    }

    public static void w(String message) {
        UnityLog.log(Level.WARNING, message);
    }

    public static void w(String message, Object... args) {
        UnityLog.log(Level.WARNING, message, args);
    }

    /**
     * A Throwable second argument selects this overload over the varargs one, so the exception is
     * attached to the record as its stack trace instead of being used as a format argument.
     */
    public static void w(String message, Throwable throwable) {
        UnityLog.log(Level.WARNING, message, throwable);
    }

    public static void e(String message) {
        UnityLog.log(Level.SEVERE, message);
    }

    public static void e(String message, Object... args) {
        UnityLog.log(Level.SEVERE, message, args);
    }

    public static void e(String message, Throwable throwable) {
        UnityLog.log(Level.SEVERE, message, throwable);
    }

    private static void addHandler(@NonNull Logger logger, @NonNull Handler handler) {
        // Returns early if this handler is already attached, so messages are never printed twice.
        for (Handler hdlr : logger.getHandlers()) {
            if (hdlr.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    /**
     * Handler that passes java.util.logging to logcat
     */
    private static final class LogHandler extends Handler {

        /**
         * Levels not in this map, such as a custom Level, fall back to Log.VERBOSE in publish.
         */
        private static final Map<Level, Integer> LEVEL_TO_LOG = new HashMap<Level, Integer>(7);
        static {
            LEVEL_TO_LOG.put(Level.FINEST, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINER, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.FINE, Log.VERBOSE);
            LEVEL_TO_LOG.put(Level.CONFIG, Log.DEBUG);
            LEVEL_TO_LOG.put(Level.INFO, Log.INFO);
            LEVEL_TO_LOG.put(Level.WARNING, Log.WARN);
            LEVEL_TO_LOG.put(Level.SEVERE, Log.ERROR);
        }

        @SuppressWarnings("resource")
        @Override
        public void publish(LogRecord record) {

            if (!isLoggable(record)) {
                return;
            }

            final int level = (LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel())
                    : Log.VERBOSE);
            // The stack trace, when present, follows the message on the next lines, so message and
            // trace go out as one logcat entry.
            final StringBuilder sb = new StringBuilder().append(record.getMessage()).append("\n");
            final Throwable ex = record.getThrown();
            if (null != ex) {
                sb.append(Log.getStackTraceString(ex));
            }
            Log.println(level, TAG, sb.toString());
        }

        @Override
        public void close() {
        }

        @Override
        public void flush() {
        }
    }
}
