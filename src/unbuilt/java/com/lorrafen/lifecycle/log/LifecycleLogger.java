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

public class LifecycleLogger {

    private static final String LOGGER_NAMESPACE = "com.lorrafen.lifecycle";
    private static final String TAG = "LifecycleModule";

    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER;

    static {
        LOG_HANDLER = new LogHandler();

        // Without this, records would also reach the root logger's handlers and could be printed
        // twice.
        LOGGER.setUseParentHandlers(false);

        // The logger passes every level through. Filtering happens only in LOG_HANDLER, which
        // starts OFF, so nothing reaches logcat until setLogLevel is called.
        LOGGER.setLevel(Level.ALL);
        LOG_HANDLER.setLevel(Level.OFF);

        LogManager.getLogManager().addLogger(LOGGER);

        addHandler(LOGGER, LOG_HANDLER);

    }

    public static void setLogLevel(Level level) {
        LifecycleLogger.LOG_HANDLER.setLevel(level);
    }

    /**
     * Compares against the handler level, not the logger level. With the default OFF
     * (Integer.MAX_VALUE), this is false for every level.
     */
    public static boolean isLoggable(Level level) {
        final Level handlerLogLevel = LifecycleLogger.LOG_HANDLER.getLevel();
        return handlerLogLevel.intValue() <= level.intValue();
    }

    private LifecycleLogger() {
    }

    private static void log(Level level, String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(Level level, String msg, Throwable thrown) {
        LOGGER.log(level, msg, thrown);
    }

    /**
     * Formats with a fixed English locale so numbers render the same on every device. Formatting
     * happens even when the handler would drop the record.
     */
    private static void log(Level level, String msg, Object... args) {
        LOGGER.log(level, String.format(Locale.ENGLISH, msg, args));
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
        final Handler[] handlers = logger.getHandlers();
        // Handler does not override equals, so this guards against adding the same instance twice.
        for (Handler existedHandler : handlers) {
            if (existedHandler.equals(handler)) {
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

            // Levels that are not mapped, such as ALL or custom levels, fall back to VERBOSE.
            final int level = LEVEL_TO_LOG.containsKey(record.getLevel()) ? LEVEL_TO_LOG.get(record.getLevel()) : Log.VERBOSE;

            // A newline separates the message from any stack trace that follows.
            String msg = record.getMessage() + "\n";

            final Throwable throwable = record.getThrown();
            if (throwable != null) {
                msg += Log.getStackTraceString(throwable);
            }

            Log.println(level, TAG, msg);
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {

        }
    }
}
