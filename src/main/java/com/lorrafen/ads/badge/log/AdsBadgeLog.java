/*
 * One java.util.logging logger sits behind short level methods: v logs at FINE, d at CONFIG, i at
 * INFO and e at SEVERE. setLogLevel sets what passes.
 */
package com.lorrafen.ads.badge.log;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The badge's log channel ("com.lorrafen.ads.badge"); format arguments as String.format takes them.
 */
public final class AdsBadgeLog {

    private static final Logger LOGGER = Logger.getLogger("com.lorrafen.ads.badge");

    private AdsBadgeLog() {
    }

    public static void setLogLevel(Level level) {
        LOGGER.setLevel(level);
    }

    public static void v(String format, Object... args) {
        log(Level.FINE, format, args);
    }

    public static void d(String format, Object... args) {
        log(Level.CONFIG, format, args);
    }

    public static void i(String format, Object... args) {
        log(Level.INFO, format, args);
    }

    public static void e(String message) {
        LOGGER.log(Level.SEVERE, message);
    }

    public static void e(String message, Throwable throwable) {
        LOGGER.log(Level.SEVERE, message, throwable);
    }

    private static void log(Level level, String format, Object... args) {
        // The level check comes first, so a message that would be dropped is never formatted.
        if (LOGGER.isLoggable(level)) {
            // With no arguments the text is logged as is, so a literal % in a plain message is not
            // read as a format specifier. Locale.ENGLISH formats numbers the same on every device.
            LOGGER.log(level, args.length == 0 ? format : String.format(Locale.ENGLISH, format, args));
        }
    }
}
