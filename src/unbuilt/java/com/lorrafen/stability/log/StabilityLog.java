/*
 * Static logging facade that sends stability messages through a java.util.logging Logger to a
 * single handler, which prints them to the Android Log under one tag. The logger passes every
 * level, and the handler's level decides what is printed; that level is OFF until setLogLevel
 * raises it. The v, d, i, w and e methods map to FINE, CONFIG, INFO, WARNING and SEVERE, which the
 * handler turns back into Android priorities.
 */
package com.lorrafen.stability.log;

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

/**
 * Interface for stability module logging.
 */
public class StabilityLog {

    /**
     * Tag used for the messages sent to {@link Log}.
     */
    private static final String TAG = "StabilityModule";

    private static final String LOGGER_NAMESPACE = "com.lorrafen.stability";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAMESPACE);
    private static final LogHandler LOG_HANDLER = new LogHandler();

    static {
        // Keeps records away from the root logger's handlers, so messages print only through
        // LogHandler.
        LOGGER.setUseParentHandlers(false);
        LOGGER.setLevel(Level.ALL);
        // The handler stays silent until setLogLevel is called; Stability calls it with ALL.
        LOG_HANDLER.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(LOGGER);
        // Attaches LOG_HANDLER unless it is already attached.
        addHandler(LOGGER, LOG_HANDLER);
    }

    /* Disables Default constructor creation */
    private StabilityLog() {
    }

    public static void setLogLevel(final Level level) {
        LOG_HANDLER.setLevel(level);
    }

    private static void log(final Level level, final String msg) {
        LOGGER.log(level, msg);
    }

    private static void log(final Level level, final String msg, final Throwable tr) {
        LOGGER.log(level, msg, tr);
    }

    /**
     * Formats with Locale.ENGLISH so numbers render the same on every device; a format that does
     * not match its arguments throws from String.format.
     */
    private static void log(final Level level, final String format, final Object... params) {
        log(level, String.format(Locale.ENGLISH, format, params));
    }

    /**
     * Send a {@link Log#VERBOSE} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void v(final String msg) {
        // FINE becomes Log.VERBOSE in LogHandler.
        log(Level.FINE, msg);
    }

    public static void v(final String format, final Object... params) {
        log(Level.FINE, format, params);
    }

    /**
     * Send a {@link Log#DEBUG} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void d(final String msg) {
        log(Level.CONFIG, msg);
    }

    public static void d(final String format, final Object... params) {
        log(Level.CONFIG, format, params);
    }

    /**
     * Send an {@link Log#INFO} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void i(final String msg) {
        log(Level.INFO, msg);
    }

    public static void i(final String format, final Object... params) {
        log(Level.INFO, format, params);
    }

    /**
     * Send a {@link Log#WARN} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void w(final String msg) {
        log(Level.WARNING, msg);
    }

    public static void w(final String format, final Object... params) {
        log(Level.WARNING, format, params);
    }

    /**
     * The throwable's stack trace is appended to the message when it is printed.
     */
    public static void w(final String msg, final Throwable tr) {
        log(Level.WARNING, msg, tr);
    }

    /**
     * Send an {@link Log#ERROR} log message.
     *
     * @param msg The message you would like logged.
     */
    public static void e(final String msg) {
        log(Level.SEVERE, msg);
    }

    public static void e(final String format, final Object... params) {
        log(Level.SEVERE, format, params);
    }

    public static void e(final String msg, final Throwable tr) {
        log(Level.SEVERE, msg, tr);
    }

    /**
     * Handler keeps Object equality, so this is an identity check that stops LOG_HANDLER from
     * being attached twice.
     */
    private static void addHandler(@NonNull final Logger logger, @NonNull final Handler handler) {
        final Handler[] handlers = logger.getHandlers();
        for (Handler existingHandler : handlers) {
            if (existingHandler.equals(handler)) {
                return;
            }
        }
        logger.addHandler(handler);
    }

    private static final class LogHandler extends Handler {

        /**
         * Seven logging levels map to five Android priorities; FINEST, FINER and FINE all print as
         * VERBOSE.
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
        public void publish(final LogRecord record) {
            // isLoggable checks the record against this handler's level, so nothing below that
            // level prints.
            if (!isLoggable(record)) {
                return;
            }
            // Levels outside the map, such as a custom level, fall back to VERBOSE.
            Integer level = Log.VERBOSE;
            if (LEVEL_TO_LOG.containsKey(record.getLevel())) {
                level = LEVEL_TO_LOG.get(record.getLevel());
            }
            // Example: "ANR Detected 5s" with no throwable prints as that text plus a newline;
            // with a throwable, its stack trace follows the newline.
            String msg = record.getMessage() + "\n";
            final Throwable throwable = record.getThrown();
            if (throwable != null) {
                msg += Log.getStackTraceString(throwable);
            }
            Log.println(level, TAG, msg);
        }

        /**
         * There is nothing to flush or close, since publish hands each record straight to
         * Log.println.
         */
        @Override
        public void flush() {
            //empty
        }

        @Override
        public void close() {
            //empty
        }
    }
}
