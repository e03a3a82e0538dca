/*
 * Routes the module's log calls through a java.util.logging Logger to Android Logcat. The static
 * block sets up one logger that accepts every level and has no parent handlers. It then attaches a
 * single handler that writes each record as one Logcat line under a fixed tag. The handler starts
 * at Level.OFF, so nothing prints until setLogLevel lowers it. The v, d, i, w and e helpers each
 * pick a JUL level, and the varargs forms format their message first.
 */
package com.lorrafen.lanvitec.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class LanviTecLog {

    /**
     * Logcat tag attached to every line that LogHandler prints.
     */
    private static final String TAG = "LanviTecModule";

    private static final Logger LOGGER;
    private static final LogHandler LOG_HANDLER;
    private static final String LOGGER_NAMESPACE = "com.lorrafen.lanvitec";

    private LanviTecLog() {
    }

    static {
        // Logger.getLogger returns the shared instance for this name, so any other code that looks
        // up "com.lorrafen.lanvitec" gets this same logger.
        LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
        LOGGER.setUseParentHandlers(false);
        // ALL on the logger passes every record to the handler, so the handler's level alone
        // decides what reaches Logcat.
        LOGGER.setLevel(Level.ALL);

        LOG_HANDLER = new LogHandler();
        // Starts silent: publish drops every record until setLogLevel sets a lower level.
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        addHandler(LOGGER, LOG_HANDLER);
    }

    /**
     * Used to set LanviTec Sdk log level
     *
     * @param level - {@link Level#SEVERE}, {@link Level#WARNING}, {@link Level#INFO}, {@link Level#CONFIG}, {@link Level#FINE},
     *              {@link Level#FINER}, {@link Level#FINEST}
     */
    public static void setLogLevel(Level level) {
        // Levels compare numerically. With INFO, calls to i, w and e print, while v (FINE) and d
        // (CONFIG) are dropped. Handler.setLevel throws NullPointerException on null.
        LOG_HANDLER.setLevel(level);
    }

    private static void log(@NonNull Level level, @NonNull String message) {
        LOGGER.log(level, message);
    }

    private static void log(@NonNull Level level, @NonNull String message, @Nullable Throwable throwable) {
        LOGGER.log(level, message, throwable);
    }

    private static void log(@NonNull Level level, @NonNull String message, @Nullable Object... args) {
        // Formatting runs on every call, before any level check. Locale.ENGLISH makes "%.2f" with
        // 1.5 give "1.50" whatever the device locale.
        log(level, String.format(Locale.ENGLISH, message, args));
    }

    public static void v(@NonNull String message) {
        log(Level.FINE, message);
    }

    public static void v(@NonNull String message, @Nullable Object... args) {
        log(Level.FINE, message, args);
    }

    public static void d(@NonNull String message) {
        log(Level.CONFIG, message);
    }

    public static void d(@NonNull String message, @Nullable Object... args) {
        log(Level.CONFIG, message, args);
    }

    public static void i(@NonNull String message) {
        log(Level.INFO, message);
    }

    public static void i(@NonNull String message, @Nullable Object... args) {
        log(Level.INFO, message, args);
    }

    public static void w(@NonNull String message) {
        log(Level.WARNING, message);
    }

    public static void w(@NonNull String message, @Nullable Object... args) {
        log(Level.WARNING, message, args);
    }

    /**
     * A Throwable argument picks this overload over the varargs one, so the handler appends its
     * stack trace instead of passing it to String.format.
     */
    public static void w(@NonNull String message, @Nullable Throwable throwable) {
        log(Level.WARNING, message, throwable);
    }

    public static void e(@NonNull String message) {
        log(Level.SEVERE, message);
    }

    public static void e(@NonNull String message, @Nullable Object... args) {
        log(Level.SEVERE, message, args);
    }

    public static void e(@NonNull String message, @Nullable Throwable throwable) {
        log(Level.SEVERE, message, throwable);
    }

    /**
     * Returns early when an equal handler is already attached, so repeating the call does not
     * print each line twice.
     */
    private static void addHandler(@NonNull Logger logger, @NonNull final Handler handler) {
        final Handler[] handlers = logger.getHandlers();
        for (final Handler curHandler : handlers) {
            if (curHandler.equals(handler)) {
                return;
            }
        }

        logger.addHandler(handler);
    }

    /**
     * JUL to Logcat Handler
     */
    private static final class LogHandler extends Handler {
        /**
         * FINEST, FINER and FINE all map to VERBOSE.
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
            if (!isLoggable(record)) {
                return;
            }

            // Levels missing from the map, such as ALL or a custom Level, fall back to VERBOSE.
            final int level = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;
            // The message arrives already formatted. The newline separates it from a stack trace
            // appended below.
            String message = record.getMessage() + "\n";

            Throwable t = record.getThrown();

            if (t != null) {
                message += Log.getStackTraceString(t);
            }

            Log.println(level, TAG, message);
        }

        /**
         * Empty because Log.println writes straight through and nothing is buffered.
         */
        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    }
}
